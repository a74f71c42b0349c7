// Plain stand-in for the duoyou task-wall SDK, which is not served: its list opens the placeholder task-wall page for the user it is given.
package com.duoyou.task.openapi;

import android.app.Activity;
import android.content.Context;

import taskwall.TaskWallPage;

public class DyAdApi {

    private static final DyAdApi INSTANCE = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, String channel, boolean debug) {
    }

    public void setOAID(String oaid) {
    }

    public void setTitle(String title) {
    }

    public void jumpAdList(Activity activity, String userId, int type) {
        TaskWallPage.open(activity, "duoyou", userId);
    }
}

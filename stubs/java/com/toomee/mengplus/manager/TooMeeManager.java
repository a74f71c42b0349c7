// Plain stand-in for the toomee task-wall SDK, which is not served: it keeps the user it is started for and opens the placeholder task-wall page.
package com.toomee.mengplus.manager;

import android.app.Activity;

import taskwall.TaskWallPage;

public class TooMeeManager {

    private static String userId;

    public static void init(Activity activity, String appId, String userId, String appKey, String deviceIds, Object listener) {
        TooMeeManager.userId = userId;
    }

    public static void start(Activity activity) {
        TaskWallPage.open(activity, "toomee", userId);
    }
}

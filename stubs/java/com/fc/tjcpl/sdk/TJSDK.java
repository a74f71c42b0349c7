// Plain stand-in for the fc.tjcpl task-wall SDK, which is not served: it keeps the user it is started for and opens, or gives as a fragment, the placeholder task-wall page.
package com.fc.tjcpl.sdk;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import taskwall.TaskWallPage;

public class TJSDK {

    private static String userId;

    public static void init(String appId, String appKey, String userId) {
        TJSDK.userId = userId;
    }

    public static Fragment getTJFragment(String title, String oaid) {
        return TaskWallPage.fragment("fc.tjcpl", userId);
    }

    public static void show(Activity activity, String oaid) {
        TaskWallPage.open(activity, "fc.tjcpl", userId);
    }
}

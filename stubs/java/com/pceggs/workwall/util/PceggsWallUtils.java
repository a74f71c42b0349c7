// Plain stand-in for the pceggs task-wall SDK, which is not served: it opens the placeholder task-wall page for the user it is given.
package com.pceggs.workwall.util;

import android.app.Activity;

import taskwall.TaskWallPage;

public class PceggsWallUtils {

    public static void loadAd(Activity activity, String pid, String appKey, String userId, String oaid,
                              String deviceIds, String fileProvider) {
        TaskWallPage.open(activity, "pceggs", userId);
    }
}

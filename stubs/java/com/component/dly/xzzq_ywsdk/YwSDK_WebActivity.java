// Plain stand-in for the component.dly task-wall SDK's web page (reached through its Kotlin Companion), which is not served: it opens the placeholder task-wall page for the user YwSDK was started for.
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;

import taskwall.TaskWallPage;

public class YwSDK_WebActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void open(Activity activity) {
            TaskWallPage.open(activity, "component.dly", YwSDK.Companion.userId);
        }
    }
}

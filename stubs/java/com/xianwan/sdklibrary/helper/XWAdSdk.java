// Plain stand-in for the xianwan task-wall SDK, which is not served: its calls do nothing, so the app's code runs.
package com.xianwan.sdklibrary.helper;

import android.content.Context;

public class XWAdSdk {

    public static void init(Context context, String appId, String appSecret) {
    }

    public static void showLOG(boolean log) {
    }
}

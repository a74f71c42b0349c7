// Plain stand-in for the xianwan task-wall SDK, which is not served: it keeps what it is given so the app's code runs.
package com.xianwan.sdklibrary.helper;

import android.content.Context;

public class XWAdSdk {

    private static String appId;
    private static boolean log;

    public static void init(Context context, String appId, String appSecret) {
        XWAdSdk.appId = appId;
    }

    public static void showLOG(boolean log) {
        XWAdSdk.log = log;
    }
}

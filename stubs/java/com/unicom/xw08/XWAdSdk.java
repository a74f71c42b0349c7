// Plain stand-in for the unicom xw08 ad SDK, which is not served: it keeps what it is given so the app's code runs.
package com.unicom.xw08;

import android.app.Application;

public class XWAdSdk {

    private static String appId;
    private static String userId;

    public static void init(Application application, String appId) {
        XWAdSdk.appId = appId;
    }

    public static void init(Application application, String appId, String userId) {
        XWAdSdk.appId = appId;
        XWAdSdk.userId = userId;
    }

    public static void setUserId(String userId) {
        XWAdSdk.userId = userId;
    }
}

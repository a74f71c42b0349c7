// Plain stand-in for the xianwan task-wall SDK, which is not served: it keeps the context it is started with, from which XWADPage opens its page.
package com.xianwan.sdklibrary.helper;

import android.content.Context;

public class XWAdSdk {

    static Context context;

    public static void init(Context context, String appId, String appSecret) {
        XWAdSdk.context = context.getApplicationContext();
    }

    public static void showLOG(boolean log) {
    }
}

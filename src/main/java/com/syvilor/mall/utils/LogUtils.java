/*
 * Logging that is off by default.
 */
package com.syvilor.mall.utils;

import android.util.Log;

/**
 * 日志开关与输出
 */
public class LogUtils {

    private static final String TAG = "mall";
    /**
     * Public and mutable. Until something sets it to true, every method here does nothing.
     */
    public static boolean sLogSwitch = false;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        if (sLogSwitch) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (sLogSwitch) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (sLogSwitch) Log.e(TAG, String.valueOf(msg), tr);
    }
}

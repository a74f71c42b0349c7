/*
 * Reads the screen width in pixels and converts dp to px using the display density.
 */
package com.welvivex.utils;

import android.content.Context;

/**
 * 屏幕宽度与dp换算
 */
public class BaseAppUtil {

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // 3dp at density 2.75 is 8.25, plus 0.5 is 8.75, which truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

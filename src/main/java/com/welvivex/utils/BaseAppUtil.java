package com.welvivex.utils;

import android.content.Context;

/**
 * 设备信息
 */
public class BaseAppUtil {

    /** 屏幕宽度（像素） */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

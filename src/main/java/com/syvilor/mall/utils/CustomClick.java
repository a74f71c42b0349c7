/*
 * A shared guard against double taps for the whole app. It keeps one static time of the last
 * accepted click.
 */
package com.syvilor.mall.utils;

import android.os.SystemClock;

/**
 * 防重复点击：两次点击间隔不足500毫秒算重复
 */
public class CustomClick {

    private static final long MIN_DELAY_TIME = 500;
    /**
     * Static, so a fast tap on one view also blocks taps on any other view that checks this class.
     */
    private static long lastClickTime;

    /** true：不是重复点击 */
    public static boolean onClick() {
        return !isFastClick();
    }

    /** true：点得太快 */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClickTime. For example, taps at 10000, 10300 and
        // 10600 ms: the second is rejected (300 < 500), and the third passes (600 ≥ 500).
        if (time - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

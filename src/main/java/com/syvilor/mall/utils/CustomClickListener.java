/*
 * A click listener that ignores a second tap within 500 ms of the last accepted one. Subclasses
 * put their action in onSingleClick. Each listener instance keeps its own time, so separate views
 * do not block each other.
 */
package com.syvilor.mall.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击的点击监听：同一监听两次点击间隔不足500毫秒时忽略后一次
 */
public abstract class CustomClickListener implements View.OnClickListener {

    /**
     * Starting at -1000 makes the first click always pass, since time − (−1000) is at least 1000.
     */
    private long lastClickTime = -1000;

    @Override
    public void onClick(View v) {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < 500) {
            return;
        }
        lastClickTime = time;
        onSingleClick();
    }

    protected abstract void onSingleClick();
}

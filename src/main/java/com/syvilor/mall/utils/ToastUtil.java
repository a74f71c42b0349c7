/*
 * Shows a short toast through the application-wide context, so code that holds no Context can call
 * it.
 */
package com.syvilor.mall.utils;

import android.widget.Toast;

import com.syvilor.mall.base.BaseApplication;

public class ToastUtil {

    /**
     * 不需要Context的短提示，用应用的Context
     */
    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}

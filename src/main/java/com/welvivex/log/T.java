/*
 * Shows a short toast using the caller's context.
 */
package com.welvivex.log;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class T {

    public static void s(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

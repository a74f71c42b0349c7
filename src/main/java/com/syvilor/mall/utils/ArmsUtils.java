/*
 * Shows a short toast with the given text.
 */
package com.syvilor.mall.utils;

import android.content.Context;
import android.widget.Toast;

public class ArmsUtils {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Small helpers: plain-text clipboard copy, and dp to pixel conversion.
 */
package com.syvilor.mall.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AppUtils {

    /**
     * 复制文字到剪贴板
     */
    public static void saveClipData(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard content with the text under the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static int dp2px(Context context, int dp) {
        // For example, 10 dp at density 2.75 gives 27.5, which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

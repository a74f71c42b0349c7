/*
 * Checks whether an image request should still be made for a context.
 */
package com.syvilor.mall.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Glide加载前检查：页面已销毁或正在关闭时不再加载
 */
public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An Activity that is finishing or destroyed is rejected. Any other context is only
            // checked for null.
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return context != null;
    }
}

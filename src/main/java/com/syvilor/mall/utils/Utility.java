/*
 * Delegates to StringUtils.isEmpty: true for null or zero-length text.
 */
package com.syvilor.mall.utils;

public class Utility {

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}

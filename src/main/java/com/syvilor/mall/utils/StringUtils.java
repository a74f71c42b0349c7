/*
 * Null-safe emptiness checks; the trim variant also counts whitespace-only text as empty.
 */
package com.syvilor.mall.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isTrimEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}

/*
 * Thin fastjson helpers.
 */
package com.syvilor.mall.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON与对象转换
 */
public class JsonUtilComm {

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    /**
     * Only JSON objects and arrays count. A scalar such as 123 parses but returns false, and text
     * that fails to parse returns false as well.
     */
    public static boolean isJson(String text) {
        try {
            Object value = JSON.parse(text);
            return value instanceof com.alibaba.fastjson.JSONObject || value instanceof com.alibaba.fastjson.JSONArray;
        } catch (RuntimeException e) {
            return false;
        }
    }
}

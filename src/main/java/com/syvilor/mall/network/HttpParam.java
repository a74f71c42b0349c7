/*
 * Turns a map of request fields into the JSON body of one request. fastjson serializes the whole
 * map into a single JSON object, and that object is stored as the JSON parameter of a new
 * HttpParams. RxVolleyCache.jsonPost later writes it as the POST body.
 */
package com.syvilor.mall.network;

import com.alibaba.fastjson.JSON;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.Map;

/**
 * 把请求参数转成JSON请求体
 */
public class HttpParam<T> {

    private final Map<String, T> params;

    public HttpParam(Map<String, T> params) {
        this.params = params;
    }

    public HttpParams getHttpParams() {
        HttpParams httpParams = new HttpParams();
        httpParams.putJsonParams(JSON.toJSONString(params));
        return httpParams;
    }
}

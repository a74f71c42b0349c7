/*
 * Wraps the raw result map returned by the payment call, keeping the status and result strings.
 * Either field is null when its key is missing from the map.
 */
package com.syvilor.mall.model;

import java.util.Map;

/**
 * 支付宝payV2返回结果：resultStatus为9000表示支付成功
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

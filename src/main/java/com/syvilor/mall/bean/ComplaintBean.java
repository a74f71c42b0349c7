/*
 * Holds a single complaint reason as text, null until set.
 */
package com.syvilor.mall.bean;

/**
 * 投诉原因
 */
public class ComplaintBean {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

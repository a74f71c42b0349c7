/*
 * Recharge tier record with getters and setters. Both the diamond count and the amount are
 * strings, so they are parsed before use in any arithmetic.
 */
package com.syvilor.mall.bean;

/**
 * 钻石充值档位：钻石数、金额（元）；choose为界面上的选中状态，不来自服务器
 */
public class RechargeDiamonBean {

    private String id;
    private String diamond;
    private String amount;
    /**
     * Starts false. Its getter is named getChoose, not isChoose.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}

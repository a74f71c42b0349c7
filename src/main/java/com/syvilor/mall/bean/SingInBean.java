/*
 * One sign-in day with public fields. status is the only value with a setter, so a day's claimed
 * state can change in place.
 */
package com.syvilor.mall.bean;

/**
 * 七日签到的一天：rankNum 0..6，status 1 已领取
 */
public class SingInBean {

    public int id;
    public int rankNum;
    public String integral;
    public int status;

    public int getId() {
        return id;
    }

    public int getRankNum() {
        return rankNum;
    }

    public String getIntegral() {
        return integral;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

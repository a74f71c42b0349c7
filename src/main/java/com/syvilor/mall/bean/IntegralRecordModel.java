/*
 * A page of point or diamond bill records, with private fields behind getters and setters and no
 * logic. count is the total across all pages, while list holds only this page. A loader therefore
 * has every record once the rows it has loaded reach count: with a total of 45 and pages of 20,
 * the third page brings 5 rows and is the last.
 */
package com.syvilor.mall.bean;

import java.util.List;

/**
 * 积分/钻石账单的一页：总条数和本页记录，字段与服务器返回的JSON一致
 */
public class IntegralRecordModel {

    private int count;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条账单记录，type决定显示方式（见IntegralRecordAdapter）
     */
    public static class ListBean {
        /**
         * An int that reads 0 when absent. How each value is shown is decided by the adapter, not
         * here.
         */
        private int type;
        /**
         * The amount is text, so any arithmetic or number formatting parses it first.
         */
        private String integral;
        private String goodsName;
        private String memName;
        private String byMemName;
        private String cardKey;
        private String questNum;
        private String recReason;
        /**
         * Kept as the text received, with no parsing into a date here.
         */
        private String createTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getByMemName() {
            return byMemName;
        }

        public void setByMemName(String byMemName) {
            this.byMemName = byMemName;
        }

        public String getCardKey() {
            return cardKey;
        }

        public void setCardKey(String cardKey) {
            this.cardKey = cardKey;
        }

        public String getQuestNum() {
            return questNum;
        }

        public void setQuestNum(String questNum) {
            this.questNum = questNum;
        }

        public String getRecReason() {
            return recReason;
        }

        public void setRecReason(String recReason) {
            this.recReason = recReason;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

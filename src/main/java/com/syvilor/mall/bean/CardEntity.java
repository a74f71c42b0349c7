/*
 * State of a card-collecting activity as received: two identifiers, the flag for a complete set
 * and one entry per card. It has only plain getters and setters and no logic.
 */
package com.syvilor.mall.bean;

import java.util.List;

/**
 * 集卡活动：活动与任务id、是否已集齐一套（可兑换），以及每张卡的持有数
 */
public class CardEntity {

    private String activityId;
    private String taskId;
    /**
     * Read through isCollect but written through setIsCollect; it stays false until set.
     */
    private boolean isCollect;
    /**
     * Null until it is set, so callers check it before iterating.
     */
    private List<DrawRecorBean> drawRecor;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public List<DrawRecorBean> getDrawRecor() {
        return drawRecor;
    }

    public void setDrawRecor(List<DrawRecorBean> drawRecor) {
        this.drawRecor = drawRecor;
    }

    /** 一张卡：mum为持有张数，isShow为0时可看视频 */
    public static class DrawRecorBean {

        private String cardFieldId;
        private String pictureUrl;
        private int mum;
        /**
         * An int that reads 0 when absent, so an entry without it lands in the case the comment
         * above ties to 0.
         */
        private int isShow;

        public String getCardFieldId() {
            return cardFieldId;
        }

        public void setCardFieldId(String cardFieldId) {
            this.cardFieldId = cardFieldId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public int getMum() {
            return mum;
        }

        public void setMum(int mum) {
            this.mum = mum;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}

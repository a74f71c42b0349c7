/*
 * Tracking data with public fields. Time and status are plain text, so any sorting or status check
 * compares strings, not parsed values.
 */
package com.syvilor.mall.bean;

import java.util.List;

/**
 * 物流跟踪：data为各个节点，最新的在前；status为揽收/在途/派件/签收之一
 */
public class LogisticsBean {

    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        public String time, context, status;

        public String getTime() { return time; }
        public String getContext() { return context; }
        public String getStatus() { return status; }
    }
}

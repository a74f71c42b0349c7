/*
 * Home tag record with public fields and getters only. tagCss reads 0 when absent, which lies
 * outside the four listed layouts, so the caller decides what an unmatched value shows.
 */
package com.syvilor.mall.bean;

/**
 * 首页标签：tagCss 1 图片，2 卡片，3 横向列表，4 网格列表
 */
public class ShopTagBean {

    public String id;
    public String title;
    public String smallTitle;
    public String icon;
    public int tagCss;
    public String goodsId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public String getIcon() {
        return icon;
    }

    public int getTagCss() {
        return tagCss;
    }

    public String getGoodsId() {
        return goodsId;
    }
}

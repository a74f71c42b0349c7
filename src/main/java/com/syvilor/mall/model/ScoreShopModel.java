package com.syvilor.mall.model;

/**
 * 搜索结果里的积分商品
 */
public class ScoreShopModel {

    public String goodsId;
    public String goodsName;
    public String originalImg;
    public String ptbPrice;
    public String numberPurchased;
    private boolean collection;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getPtbPrice() {
        return ptbPrice;
    }

    public String getNumberPurchased() {
        return numberPurchased;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}

/*
 * Points-mall goods record: public fields from the server plus three local fields, which are the
 * collection flag, the item type and an attached native ad. Prices and counts are strings, so any
 * comparison or sum parses them first. itemType starts at 0, so every entry counts as a product
 * until it is set to 1.
 */
package com.syvilor.mall.model;

import com.unicom.xw08.ads.nativ.NativeAd;

import java.util.List;

/**
 * 积分商品（列表、详情、收藏），字段与服务器返回的JSON一致
 */
public class IntegralGoodsModel {

    public String goodsId;
    public String goodsName;
    public String originalImg;
    public String ptbPrice;
    public String numberPurchased;
    public String diamondNum;
    public String goodsContent;
    public String goodsSource;
    public String otherId;
    public String liveId;
    public int isReal;
    public List<cIntegralMallAttrs> cIntegralMallAttrs;
    /**
     * False until setCollection is called.
     */
    private boolean collection;
    /** 0 商品，1 广告位 */
    private int itemType;
    private NativeAd nativeAd;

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

    public void setPtbPrice(String ptbPrice) {
        this.ptbPrice = ptbPrice;
    }

    public String getNumberPurchased() {
        return numberPurchased;
    }

    public String getDiamondNum() {
        return diamondNum;
    }

    public String getGoodsContent() {
        return goodsContent;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public String getOtherId() {
        return otherId;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getIsReal() {
        return isReal;
    }

    /**
     * The getter name keeps the field's leading lowercase c.
     */
    public List<cIntegralMallAttrs> getcIntegralMallAttrs() {
        return cIntegralMallAttrs;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** 商品参数：名称与值 */
    public static class cIntegralMallAttrs {
        /**
         * Both the name and the value are text and stay null until set.
         */
        public String attributeName;
        public String attributeValue;

        public String getAttributeName() {
            return attributeName;
        }

        public String getAttributeValue() {
            return attributeValue;
        }
    }
}

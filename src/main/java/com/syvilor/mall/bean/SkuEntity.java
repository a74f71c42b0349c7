/*
 * SKU record with public fields. attributeValue must be parsed as JSON before use, and each
 * element fits SkuItemEntity, whose one field has the same name. selected is local state and stays
 * false until set.
 */
package com.syvilor.mall.bean;

/**
 * 商品SKU；attributeValue是{attributeValue}数组的JSON文本
 */
public class SkuEntity {

    public String id;
    public String otherSkuId;
    public String otherGoodId;
    public String attributeValue;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getOtherSkuId() {
        return otherSkuId;
    }

    public String getOtherGoodId() {
        return otherGoodId;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

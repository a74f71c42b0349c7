/*
 * Holds one attribute value as text, null until set.
 */
package com.syvilor.mall.bean;

/**
 * SKU的一个属性值
 */
public class SkuItemEntity {

    public String attributeValue;

    public String getAttributeValue() {
        return attributeValue;
    }
}

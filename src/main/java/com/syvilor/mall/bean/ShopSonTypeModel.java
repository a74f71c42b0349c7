package com.syvilor.mall.bean;

/**
 * 子分类
 */
public class ShopSonTypeModel {

    public String id;
    public String cateName;
    public String cateIcon;

    public String getId() {
        return id;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateIcon() {
        return cateIcon;
    }
}

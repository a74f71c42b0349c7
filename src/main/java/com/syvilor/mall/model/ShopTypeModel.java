/*
 * A catalogue category with an id, a name and an icon. It implements Serializable so the whole
 * object can be passed in an Intent extra under "bean". Its fields are public and also have
 * getters and setters, so code and JSON mapping can use either.
 */
package com.syvilor.mall.model;

import java.io.Serializable;

/**
 * 积分商城分类，作为"bean"传给分类商品页
 */
public class ShopTypeModel implements Serializable {

    public String id;
    public String cateName;
    public String cateIcon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setCateIcon(String cateIcon) {
        this.cateIcon = cateIcon;
    }
}

/*
 * Banner record with public fields. Check type before using url, because what url holds depends on
 * it; type values outside those listed are left to the caller.
 */
package com.syvilor.mall.bean;

/**
 * 首页轮播图：type 2 网页，3 商品（url为商品id），4 商家（url为商家编号）
 */
public class BannerBean {

    public String imgurl;
    public int type;
    public String url;
    public String title;

    public String getImgurl() {
        return imgurl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

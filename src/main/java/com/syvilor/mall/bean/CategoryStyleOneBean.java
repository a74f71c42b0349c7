/*
 * Merchant record made of text fields, three lists and two nested record types, one for promotions
 * and one for goods. Every member is a plain getter or setter with no logic. All values, including
 * coordinates and prices, are kept as strings exactly as set, so any arithmetic parses them first.
 * A field the data leaves out stays null, and that includes the lists.
 */
package com.syvilor.mall.bean;

import java.util.List;

/**
 * 商家：列表里的一行，详情里还有照片、优惠和可兑换的商品
 */
public class CategoryStyleOneBean {
    private String merchantsId;
    private String merchantsName;
    private String productIcon;
    private String remark;
    private String juli;
    private String businessTime;
    private String address;
    private String merchantsTel;
    /**
     * The coordinates are text. Double.parseDouble throws NumberFormatException on an empty or
     * non-numeric value, so both lat and lng need checking before any calculation.
     */
    private String lat;
    private String lng;
    /**
     * A list of image address strings, null until set.
     */
    private List<String> imgArrarys;
    /**
     * The setter stores the list it is given and the getter returns that same list, so edits made
     * through the returned list change this record; the other lists work the same way.
     */
    private List<DataBean> merchantsPromotions;
    /**
     * Each good also carries its own merchantsId, so it can be tied back to a merchant without
     * this parent record.
     */
    private List<MerchantsGood> merchantsGoods;

    public String getMerchantsId() {
        return merchantsId;
    }

    public void setMerchantsId(String merchantsId) {
        this.merchantsId = merchantsId;
    }

    public String getMerchantsName() {
        return merchantsName;
    }

    public void setMerchantsName(String merchantsName) {
        this.merchantsName = merchantsName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMerchantsTel() {
        return merchantsTel;
    }

    public void setMerchantsTel(String merchantsTel) {
        this.merchantsTel = merchantsTel;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public List<String> getImgArrarys() {
        return imgArrarys;
    }

    public void setImgArrarys(List<String> imgArrarys) {
        this.imgArrarys = imgArrarys;
    }

    public List<DataBean> getMerchantsPromotions() {
        return merchantsPromotions;
    }

    public void setMerchantsPromotions(List<DataBean> merchantsPromotions) {
        this.merchantsPromotions = merchantsPromotions;
    }

    public List<MerchantsGood> getMerchantsGoods() {
        return merchantsGoods;
    }

    public void setMerchantsGoods(List<MerchantsGood> merchantsGoods) {
        this.merchantsGoods = merchantsGoods;
    }

    /** 优惠券卡片 */
    public static class DataBean {
        /**
         * The two text fields that follow are plain strings, not numbers or dates, so nothing here
         * computes a spending threshold or an expiry.
         */
        private String img;
        private String howMuchToConsumeString;
        private String validPeriodString;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getHowMuchToConsumeString() {
            return howMuchToConsumeString;
        }

        public void setHowMuchToConsumeString(String howMuchToConsumeString) {
            this.howMuchToConsumeString = howMuchToConsumeString;
        }

        public String getValidPeriodString() {
            return validPeriodString;
        }

        public void setValidPeriodString(String validPeriodString) {
            this.validPeriodString = validPeriodString;
        }
    }

    /** 门店可用积分兑换的商品 */
    public static class MerchantsGood {
        /**
         * The good's own id, separate from the merchantsId beside it.
         */
        private String id;
        private String merchantsId;
        private String name;
        private String img;
        private String description;
        /**
         * The points price is text. It has to be parsed before comparing it with another amount:
         * "100" must become the number 100.
         */
        private String pointsPrice;
        private String rulesOfUse;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMerchantsId() {
            return merchantsId;
        }

        public void setMerchantsId(String merchantsId) {
            this.merchantsId = merchantsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPointsPrice() {
            return pointsPrice;
        }

        public void setPointsPrice(String pointsPrice) {
            this.pointsPrice = pointsPrice;
        }

        public String getRulesOfUse() {
            return rulesOfUse;
        }

        public void setRulesOfUse(String rulesOfUse) {
            this.rulesOfUse = rulesOfUse;
        }
    }
}

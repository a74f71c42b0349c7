/*
 * One page of exchange orders with public fields and getters. Each order and each of its chosen
 * spec values is Serializable, so a single order can be serialized on its own; the page wrapper is
 * not Serializable.
 */
package com.syvilor.mall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录的一页：count为本页条数（20条说明可能还有下一页），list为订单；字段与服务器返回的JSON一致
 */
public class ExchangeRecordData {

    /**
     * Example of the paging rule: a page with 20 rows may be followed by another, while a page
     * with 7 rows is the last.
     */
    public int count;
    public List<ListBean> list;

    public int getCount() { return count; }

    public List<ListBean> getList() { return list; }

    /**
     * 一个订单。status：2/3待发货 4待收货 5已完成 6/7失败待退 8已退 9待核销 10已核销；orderType：1商城 2到店核销券
     */
    public static class ListBean implements Serializable {
        public String orderId, shippingCode, shippingName, invoiceNo, remark, rulesOfUse;
        /**
         * Both ints read 0 when absent, and 0 matches none of the status or orderType codes listed
         * above.
         */
        public int status, orderType;
        public String consignee, mobile, province, city, district, address;
        /**
         * Prices, quantities and totals are text, so sumPrice, for example, must be parsed before
         * any arithmetic.
         */
        public String originalImg, productName, price, num, sumPrice, integral, diamondNum, payMoney, createTime;
        /**
         * Declared as ArrayList, which is Serializable, so an order serializes together with its
         * spec values; that holds only while the element class stays Serializable.
         */
        public ArrayList<cIntegralMallAttrs> attributeValue;

        public String getOrderId() { return orderId; }
        public int getStatus() { return status; }
        public int getOrderType() { return orderType; }
        public String getShippingCode() { return shippingCode; }
        public String getShippingName() { return shippingName; }
        public String getInvoiceNo() { return invoiceNo; }
        public String getRemark() { return remark; }
        public String getRulesOfUse() { return rulesOfUse; }
        public String getConsignee() { return consignee; }
        public String getMobile() { return mobile; }
        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getDistrict() { return district; }
        public String getAddress() { return address; }
        public String getOriginalImg() { return originalImg; }
        public String getProductName() { return productName; }
        public ArrayList<cIntegralMallAttrs> getAttributeValue() { return attributeValue; }
        public String getPrice() { return price; }
        public String getNum() { return num; }
        public String getSumPrice() { return sumPrice; }
        public String getIntegral() { return integral; }
        public String getDiamondNum() { return diamondNum; }
        public String getPayMoney() { return payMoney; }
        public String getCreateTime() { return createTime; }
    }

    /** 订单所选的一个规格值 */
    public static class cIntegralMallAttrs implements Serializable {
        public String attributeValue;

        public String getAttributeValue() { return attributeValue; }
    }
}

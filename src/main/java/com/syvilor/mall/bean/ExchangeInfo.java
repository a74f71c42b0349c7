/*
 * Only the address part of the exchange data is modelled: ExchangeInfo and DataBean are empty
 * shells around AddressInfoBean. Its field names differ from AddressBean's, with address standing
 * for detailedAddress and mobile for phone, so copying between the two must map those fields by
 * hand.
 */
package com.syvilor.mall.bean;

/**
 * 积分兑换信息；兑换框交给下单的收货地址是其中的AddressInfoBean
 */
public class ExchangeInfo {

    public static class DataBean {

        public static class AddressInfoBean {
            /**
             * Each field starts as an empty string, so an address that was never filled reads as
             * blank text rather than null. A setter given null still replaces that default.
             */
            private String province = "";
            private String city = "";
            private String area = "";
            private String street = "";
            private String address = "";
            private String consignee = "";
            private String mobile = "";

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}

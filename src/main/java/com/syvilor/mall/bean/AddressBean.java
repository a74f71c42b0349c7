/*
 * Saved shipping address held as a plain record. The location, recipient and phone fields are
 * public and filled by the full constructor, while the default flag is private and changes only
 * through setDefault. The class is Serializable with no declared serialVersionUID, so objects
 * serialized before a change to its fields will not read back afterwards.
 */
package com.syvilor.mall.bean;

import java.io.Serializable;

/**
 * 本地保存的收货地址（以JSON数组存在偏好设置里，键为用户id）
 */
public class AddressBean implements Serializable {

    public String province;
    public String city;
    public String area;
    public String street;
    public String detailedAddress;
    public String consignee;
    public String phone;
    private boolean isDefault;

    /**
     * Leaves every field null and the default flag false, for code that fills the fields one at a
     * time.
     */
    public AddressBean() {
    }

    public AddressBean(String province, String city, String area, String street, String detailedAddress,
                       String consignee, String phone, boolean isDefault) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.street = street;
        this.detailedAddress = detailedAddress;
        this.consignee = consignee;
        this.phone = phone;
        this.isDefault = isDefault;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}

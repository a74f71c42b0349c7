/*
 * One node of the region tree parsed from JSON; it is Serializable so it can travel as an intent
 * extra.
 */
package com.syvilor.mall.weight.addresspicker.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个地区：名称与下一级地区
 */
public class AddressListBean implements Serializable {

    public String name;
    public List<AddressListBean> children;

    public String getName() {
        return name;
    }
}

package com.syvilor.mall.bean;

import com.syvilor.mall.model.ShopTypeModel;

/**
 * 子分类：与分类同样的id、名称和图标
 */
public class ShopSonTypeModel extends ShopTypeModel {
}

package com.syvilor.mall.model;

/**
 * 搜索结果里的积分商品：与商城商品同样的字段
 */
public class ScoreShopModel extends IntegralGoodsModel {
}

package com.syvilor.mall.event;

/**
 * @Description: 用于积分支付界面 当支付成功后发布新的消息 以便 积分兑换界面置新
 */
public class IntegralEvent {

}

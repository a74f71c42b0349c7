package com.syvilor.mall.event;

//更新微信信息
public class UserBeanEvent {
}

package com.syvilor.mall.event;

/**
 * 更新积分发布此类
 */
public class RefreshIntegralEvent {
}

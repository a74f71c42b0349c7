package com.syvilor.mall.event;

/**
 * @Description: 用于当进入个人界面 是否注销成功
 */
public class RemoveUserEvent {
}

/*
 * Receives the new quantity after each step that changes it; the value is always at least 1.
 */
package com.syvilor.mall.weight.count;

/**
 * 数量变化回调
 */
public interface IChangeCountCallback {
    void change(int count);
}

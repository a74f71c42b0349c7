package com.syvilor.mall.base;

/**
 * 与BaseActivity相同的页面基类
 */
public abstract class BaseNewActivity extends BaseActivity {
}

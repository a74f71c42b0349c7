/*
 * Gathers app-wide constants: runtime permission groups, name strings for login, user and location
 * data, server status codes, feature flags, ad slot IDs and agreement page addresses. Nothing here
 * runs logic; other code reads these static fields directly.
 */
package com.syvilor.mall.config;

import android.Manifest;

public class Constants {
    /**
     * 请求权限码
     */
    public static int REQUEST_CODE_SCAN = 11223;
    /**
     * 扫码请求权限组
     */
    public static final String[] saomaParams = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * 安装权限组
     */
    public static final String[] installParams = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * 定位权限组
     */
    public static final String[] locationParams = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 登陆信息
     */
    public static String TOKEN = "token";
    public static String OPENID = "openId";
    public static String IS_FIRST_RUN = "is_first_run";
    public static String FLAG = "flag";
    public static String PHONE = "phone";

    /**
     * 用户信息
     */
    public static String USER_HEAD_IMG = "user_head_img";
    public static String USER_NAME = "user_name";
    public static String INTEGRAL = "integral";


    public static String OAID = "OAID";
    public static String PLAYERID = "playerId";
    public static String ISLOGON = "isLogon";//判断首页是不是需要登录
    public static String GOLD_MALL_URL = "goldMallUrl";//金币商城URL
    public static String SHOPCODE = "shop_code";//门店code
    /**
     * These int codes are compile-time constants, so classes that use them copy the values in when
     * they are compiled. After changing one, recompile every class that uses it.
     */
    public static final int TOKEN_EXPIRED = 9003;//token 过期
    public static final int TOKEN_HAVE_EXPIRED = 9004;//token 过期非第一次
    /**
     * This code is negative, so it cannot clash with the positive codes 9003, 9004 and 500 beside
     * it.
     */
    public static final int NO_LOGIN_CODE = -100;//无需登录状态码
    public static final int DEFAULT_FAILURE_CODE = 500;


    public static float RED_VOICE = 0.5f;

    /**
     * 逻辑所需信息
     */
    public static final boolean TAB_GAME_FLAG = false;//tab 栏布局标志 true游戏 false商城
    /**
     * These flags are static final boolean literals, so the compiler treats branches on them as
     * constant. Switching a flag therefore takes a rebuild, not a runtime change.
     */
    public static final boolean USER_GAME_FLAG = false;//个人界面选项设置标志

    /** 广告信息 */
    public static final String XIAOWO_APP_ID = "YOUR_APP_ID";
    public static final String REWARD_VIDEO_CODE_ID = "YOUR_REWARD_VIDEO_CODE_ID";
    public static final String REWARD_VIDEO2_CODE_ID = "YOUR_REWARD_VIDEO2_CODE_ID";
    public static final String REWARD_VIDEO3_CODE_ID = "YOUR_REWARD_VIDEO3_CODE_ID";
    public static final String BANNER_CODE_ID = "YOUR_BANNER_CODE_ID";
    public static final String NATIVE_CODE_ID = "YOUR_NATIVE_CODE_ID";
    public static final String INTERSTITIAL_CODE_ID = "";
    public static final String SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID";

    /**
     * These codes are kept as strings so the leading zero survives. Compare them with equals,
     * because "01" parsed as a number becomes 1 and no longer matches.
     */
    public static final String DEFAULT_SUCCESS_CODE = "01";
    public static final String DEFAULT_FAIL_CODE = "02";

    /**
     * 充值标志
     */
    public final static boolean CHARGE_FLAG = false;

    /**
     * 协议弹框可点击的字符串
     */
    public static String AGREEMENT_REGISTER_URL = "https://www.store.example/jurisdiction.html";
    public static String PRIVACY_REGISTER_URL = "https://www.store.example/privacy.html";

    /**
     * 获取地理位置
     */
    public static String LATITUDE = "latitude";//纬度 用于自动定位
    public static String LONGITUDE = "longitude";//经度
    /**
     * Like LATITUDE and LONGITUDE, these hold names for location values, not the values
     * themselves.
     */
    public static String LOCARIONCITY = "locationCity";
    public static String ISLOCATION = "isLocation";
}

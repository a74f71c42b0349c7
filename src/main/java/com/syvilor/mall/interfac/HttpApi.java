/*
 * Builds each request URL the app calls by appending a service path to the base that
 * Config.getOpenApi returns for a group number, and pairs the requests with int IDs that tell them
 * apart. Interface fields are implicitly public static final. Because the URL strings come from a
 * method call, they are computed once, when the interface is first initialized, and keep that base
 * even if Config.env or the mall.server property changes later. The IDs are compile-time constants
 * chained by adding one, so inserting an ID in the middle shifts every ID after it.
 */
package com.syvilor.mall.interfac;

import com.syvilor.mall.config.Config;

public interface HttpApi {
    /**
     * POST请求,连接网络
     */
    String POST_VERSION = Config.getOpenApi(3)+"/3699Version/player/getNewVersion";//获取版本信息接口
    /**
     * Every /3699MallLogin path uses group 1, and only those paths do. For example, under
     * PRODUCTION with no mall.server set, this string is PRODUCTION_PUBLIC_SERVER_URL1 followed by
     * /3699MallLogin/auth/getMobile.
     */
    String POST_PHONE_LOG_ON = Config.getOpenApi(1)+"/3699MallLogin/auth/getMobile";//手机登录或注册
    String POST_GETCODE = Config.getOpenApi(1)+"/3699MallLogin/mobile/send";//获取验证码接口
    String POST_CHECK_CODE = Config.getOpenApi(1)+"/3699MallLogin/mobile/check";//校验登录验证码接口
    String POST_SET_PASSWORD = Config.getOpenApi(1)+"/3699MallLogin/mobile/addUserVerificationCode";//设置验证码接口
    /**
     * Group 2 serves every /3699Coupon path here. A new /3699Coupon endpoint should also use group
     * 2 so that it gets the same base as the other /3699Coupon paths.
     */
    String POST_BIND_CARD = Config.getOpenApi(2)+"/3699Coupon/add/addUserBindingCard";//绑定礼品卡接口
    String POST_BIND_CARD_RECORD = Config.getOpenApi(2)+"/3699Coupon/query/eventsnewList";//绑定场景记录
    String POST_PRIZE_NOTE = Config.getOpenApi(2) + "/3699Coupon/query/getShufflingInformation";//轮播公告
    /**
     * Its ID, POST_DIAMONDS_ID, is assigned a literal rather than derived from the chain, so
     * renumbering the chain leaves it unchanged.
     */
    String POST_DIAMONDS = Config.getOpenApi(2) + "/3699Coupon/user/sendDiamonds";//注册赠送钻石
    /**
     * 0 is outside 1 to 5, so getOpenApi returns the unnumbered base, and every /3699Mall/ path in
     * this interface uses it. POST_BASEOPINION_ID chains from POST_PRIZE_NOTE_ID to 100008,
     * skipping over POST_VERSION_ID, which is declared between them.
     */
    String POST_BASEOPINION = Config.getOpenApi(0)+"/3699Mall/add/feedback";//用户意见反馈数据
    String POST_CODE_LOGON = Config.getOpenApi(1)+"/3699MallLogin/mobilePhone/login";//手机号+验证码登陆
    String POST_PHONE_CODE = Config.getOpenApi(1)+"/3699MallLogin/mobilePhone/send";//获取验证码
    String POST_SHARE = Config.getOpenApi(0) + "/3699Mall/myShare/pageList";//分享有奖邀请记录
    String POST_INTEGRAL_BILL = Config.getOpenApi(0) + "/3699Mall/redPacket/getUserIntegralBills";//用户积分明细
    String POST_RECORD_BILL = Config.getOpenApi(0)+"/3699Mall/shopQuery/integralRecord";//新版用户积分明细
    String POST_USER_INFO = Config.getOpenApi(1)+"/3699MallLogin/user/userDetails";//获取用户信息+快递信息
    String POST_USER_CANCELLATION = Config.getOpenApi(1)+"/3699MallLogin/user/logout";//用户注销
    String GET_FIRST_LIST_TAG = Config.getOpenApi(0)+"/3699Mall/cIntegralMallTag/shopQuery/homeTagClassification";//获取首页一级标签列表
    String GET_FIRST_LIST_DATAS = Config.getOpenApi(0) + "/3699Mall/cIntegralMallTag/shopQuery/labelGoods";//根据一级标签获取商品数据
    /**
     * A String carries no HTTP method, so the GET_ and POST_ prefixes on these names do not choose
     * one. This path uses group 2 like the other /3699Coupon paths, and its ID, GET_LOGISTICS_ID,
     * comes to 100019.
     */
    String GET_LOGISTICS = Config.getOpenApi(2)+"/3699Coupon/kuaidi100/findOrder";//订单物流查询接口 C端
    String GET_GOLD_GOODS_NUM = Config.getOpenApi(0) + "/3699Mall/shopQuery/userCollectListCountOrderList";//个人中心礼品订单数量
    String GET_USER_GOODS = Config.getOpenApi(0) + "/3699Mall/shopQuery/confirmTheReceiptOfGoods";//用户确认收货
    String GET_RETREAT_INTEGRAL = Config.getOpenApi(0) + "/3699Mall/shopUser/returnIntegral";//积分退回
    String POST_SHOP_LIST = Config.getOpenApi(0) + "/3699Mall/merchants/get/Merchants";//获取门店列表
    String POST_SHOP_DETAIL = Config.getOpenApi(0) + "/3699Mall/merchants/get/getByIdMerchants";//根据门店ID获取商户详情
    String POST_COMPLAINT_DETAIL = Config.getOpenApi(0) + "/3699Mall/gain/getComplaint";//获取投诉详情
    String POST_COMPLAINT = Config.getOpenApi(0) + "/3699Mall/gain/addComplaint";//投诉入库
    /**
     * Its ID is POST_PREFERE_BANNERE_ID, 100027, and the next four group 2 URLs pair with the IDs
     * after it, up to POST_PREFERE_SYNTHESIS_ID at 100031.
     */
    String POST_PREFERE_BANNER = Config.getOpenApi(2) + "/3699Coupon/query/getPicturesActivities";//获取优惠页面 顶部轮播图
    String POST_PREFERENTIAL = Config.getOpenApi(2) + "/3699Coupon/query/getActivitiesList";//获取优惠页面 优惠活动
    String POST_PREFERE_GOODS_LIST = Config.getOpenApi(2) + "/3699Coupon/ActivityGoods/getgoodsList";//根据优惠活动ID 活动商品列表 获取活动
    String POST_PREFERE_GOODS_EXCHANGE = Config.getOpenApi(2) + "/3699Coupon/ActivityGoods/exchangeGoods";//活动兑换
    String POST_PREFERE_SYNTHESIS = Config.getOpenApi(2) + "/3699Coupon/ActivityGoods/synthesis";//合成小样
    String POST_WAERS_EXCHANGE = Config.getOpenApi(0) + "/3699Mall/shopUser/exchange"; //代币兑换
    String POST_MERCHANTSUNION_INSERT = Config.getOpenApi(0) + "/3699Mall/merchantsUnion/insert";//检录门店信息
    String POST_DIAMONDS_LIST = Config.getOpenApi(0) +"/3699Mall/mall/buysDiamonds";//钻石充值列表
    String POST_DIAMONDS_BILL = Config.getOpenApi(0) +"/3699Mall/redPacket/userDiamondBill";//钻石明细
    /**
     * This is the only URL that uses group 4, so TEST_PUBLIC_SERVER_URL4 affects just this
     * request. None of the URLs here use group 5.
     */
    String POST_DIAMONDS_PAY = Config.getOpenApi(4) +"/3699YXPay/pay/AggregatePayment";//聚合支付（钻石充值）
    /**
     * Group 3 again, like POST_VERSION. Its ID, FIRSTCONFIG_ID, is the literal 0, outside both ID
     * ranges.
     */
    String FIRSTCONFIG = Config.getOpenApi(3) + "/3699Version/activity/switch";//活动开关
    /**
     * A second block of IDs starts here: GET_INTEGRAL_SHOP_TYPE_ID is 200001, and the next four
     * IDs count up to 200005 for POST_TWE_TYPE_ID.
     */
    String GET_INTEGRAL_SHOP_TYPE = Config.getOpenApi(0) + "/3699Mall/shopQuery/category";//积分商城类型
    String GET_INTEGRAL_GOODS = Config.getOpenApi(0) + "/3699Mall/shopQuery/goods";//积分商品
    String QUERY_INTEGRAL_GOODS = Config.getOpenApi(0) + "/3699Mall/shopQuery/querySearch";//查询商品
    String INTEGRAL_CAR_GOODSCARLIST = Config.getOpenApi(0) + "/3699Mall/shopQuery/userCollectList";//购物车列表
    String POST_TWE_TYPE = Config.getOpenApi(0) + "/3699Mall/get/cMallExplosioGetById";//爆款类型
    /**
     * INTEGRAL_GOODS_DETAIL_ID restarts at the literal 200008, so the two cart IDs after it become
     * 200009 and 200010.
     */
    String INTEGRAL_GOODS_DETAIL = Config.getOpenApi(0) + "/3699Mall/shopQuery/goodsDetails";//商品详情
    String INTEGRAL_CAR_ADD_GOODS_CAR = Config.getOpenApi(0) + "/3699Mall/shopQuery/addUserCollect";//添加商品到购物车
    String INTEGRAL_CAR_REMOVE_GOODS_CAR = Config.getOpenApi(0) + "/3699Mall/shopQuery/cancelcollection";//取消收藏
    /**
     * UPDATE_USER_NICKNAME_ID restarts at 200013, and the chain runs through
     * INTEGRAL_DETCAN_PAY_ID at 200018, then POST_SINGING_IN_ID at 200019.
     */
    String UPDATE_USER_NICKNAME = Config.getOpenApi(0) + "/3699Mall/query/updateName";//修改昵称
    String UPDATE_USER_HEAD_IMG = Config.getOpenApi(0) + "/3699Mall/query/updateHeadPortrait";//修改头像
    String BANNER_LIST = Config.getOpenApi(0) + "/3699Mall/get/benner";//banner列表
    String C_INTEGRAL_MALL_SKU = Config.getOpenApi(0) + "/3699Mall/cIntegralMallSku/load";//商品SKU
    String INTEGRAL_PAY_NEW = Config.getOpenApi(0) + "/3699Mall/shopUser/addUserOrder";//积分支付下单
    /**
     * POST_SINGING_IN is declared after the ID list, but it is built the same way on group 0 and
     * fixed at the same initialization as every URL above.
     */
    String INTEGRAL_DETCAN_PAY = Config.getOpenApi(0) + "/3699Mall/shopUser/isbuy";//是否可购买

    /**
     * 手机登录接口
     */
    int POST_PHONE_LOG_ON_ID = 100001;

    /**
     * 获取验证码接口
     */
    int POST_GETCODE_ID = POST_PHONE_LOG_ON_ID + 1;

    /**
     * 校验登录验证码接口
     */
    int POST_CHECK_CODE_ID = POST_GETCODE_ID + 1;

    /**
     * 设置登录密码接口
     */
    int POST_SET_PASSWORD_ID = POST_CHECK_CODE_ID + 1;

    /**
     * 用户绑定礼品卡接口
     */
    int POST_BIND_CARD_ID = POST_SET_PASSWORD_ID + 1;

    /**
     * 用户绑定礼品卡记录
     */
    int POST_BIND_CARD_RECORD_ID = POST_BIND_CARD_ID + 1;

    /**
     * 轮播公告
     */
    int POST_PRIZE_NOTE_ID = POST_BIND_CARD_RECORD_ID + 1;

    /**
     * 获取版本信息接口
     */
    int POST_VERSION_ID = 100000;

    /**
     * 意见反馈ID
     */
    int POST_BASEOPINION_ID = POST_PRIZE_NOTE_ID + 1;

    /**
     * 验证码登录
     */
    int POST_CODE_LOGON_ID = POST_BASEOPINION_ID + 1;

    /**
     * 获取验证码接口
     */
    int POST_PHONE_CODE_ID = POST_CODE_LOGON_ID + 1;

    /**
     * 分享有奖
     */
    int POST_SHARE_ID = POST_PHONE_CODE_ID + 1;

    /**
     * 积分明细
     */
    int POST_INTEGRAL_BILL_ID = POST_SHARE_ID + 1;

    /**
     * 新积分明细
     */
    int POST_RECORD_BILL_ID = POST_INTEGRAL_BILL_ID + 1;

    /**
     * 用户在线信息
     */
    int POST_USER_INFO_ID = POST_RECORD_BILL_ID + 1;

    /**
     * 用户注销
     */
    int POST_USER_CANCELLATION_ID = POST_USER_INFO_ID + 1;

    /**
     * 获取首页一级标签列表
     */
    int GET_FIRST_LIST_TAG_ID = POST_USER_CANCELLATION_ID + 1;

    /**
     * 获取首页标签对应商品数据
     */
    int GET_BY_LIST_DATAS_ID = GET_FIRST_LIST_TAG_ID + 1;

    /**
     * 获取首页推荐列表商品数据
     */
    int GET_TJ_LIST_DATAS_ID = GET_BY_LIST_DATAS_ID + 1;

    /**
     * 查询物流id
     */
    int GET_LOGISTICS_ID = GET_TJ_LIST_DATAS_ID + 1;

    /**
     * 礼品商品订单数量
     */
    int GET_GOLD_GOODS_NUM_ID = GET_LOGISTICS_ID + 1;

    /**
     * 用户确认收货
     */
    int GET_USER_GOODS_ID = GET_GOLD_GOODS_NUM_ID + 1;

    /**
     * 积分退回
     */
    int GET_RETREAT_INTEGRAL_ID = GET_USER_GOODS_ID + 1;

    /**
     * 获取门店列表
     */
    int POST_SHOP_LIST_ID = GET_RETREAT_INTEGRAL_ID + 1;

    /**
     * 门店（商家）详情
     */
    int POST_SHOP_DETAIL_ID = POST_SHOP_LIST_ID + 1;

    /**
     * 投诉详情
     */
    int POST_COMPLAINT_DETAIL_ID = POST_SHOP_DETAIL_ID + 1;

    /**
     * 投诉入库
     */
    int POST_COMPLAINT_ID = POST_COMPLAINT_DETAIL_ID + 1;

    /**
     * 获取优惠页面 顶部轮播图
     */
    int POST_PREFERE_BANNERE_ID = POST_COMPLAINT_ID + 1;

    /**
     * 查询优惠页面 活动
     */
    int POST_PREFERENTIAL_ID = POST_PREFERE_BANNERE_ID + 1;

    /**
     * 查询活动商品
     */
    int POST_PREFERE_GOODS_LIST_ID = POST_PREFERENTIAL_ID + 1;

    /**
     * 兑换活动商品
     */
    int POST_PREFERE_GOODS_EXCHANGE_ID = POST_PREFERE_GOODS_LIST_ID + 1;

    /**
     * 合成商品
     */
    int POST_PREFERE_SYNTHESIS_ID = POST_PREFERE_GOODS_EXCHANGE_ID + 1;

    /**
     * 商城积分兑换现金券
     */
    int POST_WAERS_EXCHANGE_ID = POST_PREFERE_SYNTHESIS_ID + 1;

    /**
     * 信息检录
     */
    int POST_MERCHANTSUNION_INSERT_ID = POST_WAERS_EXCHANGE_ID + 1;

    /**
     * 充值钻石列表
     */
    int POST_DIAMONDS_LIST_ID = POST_MERCHANTSUNION_INSERT_ID + 1;

    /**
     * 钻石明细
     */
    int POST_DIAMONDS_BILL_ID = POST_DIAMONDS_LIST_ID + 1;

    /**
     * 充值钻石
     */
    int POST_DIAMONDS_PAY_ID = POST_DIAMONDS_BILL_ID + 1;

    /**
     * 注册赠送钻石
     */
    int POST_DIAMONDS_ID = 1000071;


    /**
     * 活动开关
     */
    int FIRSTCONFIG_ID = 0;


    /**
     * 积分商城类型
     */
    int GET_INTEGRAL_SHOP_TYPE_ID = 200001;
    /**
     * 积分商品
     */
    int GET_INTEGRAL_GOODS_ID = GET_INTEGRAL_SHOP_TYPE_ID + 1;
    /**
     * 查询商品
     */
    int QUERY_INTEGRAL_GOODS_ID = GET_INTEGRAL_GOODS_ID + 1;
    /**
     * 购物车列表
     */
    int INTEGRAL_CAR_GOODSCARLIST_ID = QUERY_INTEGRAL_GOODS_ID + 1;
    /**
     * 爆款类型
     */
    int POST_TWE_TYPE_ID = INTEGRAL_CAR_GOODSCARLIST_ID + 1;
    /**
     * 商品详情
     */
    int INTEGRAL_GOODS_DETAIL_ID = 200008;
    /**
     * 添加商品到购物车
     */
    int INTEGRAL_CAR_ADD_GOODS_CAR_ID = INTEGRAL_GOODS_DETAIL_ID + 1;
    /**
     * 取消收藏
     */
    int INTEGRAL_CAR_REMOVE_GOODS_CAR_ID = INTEGRAL_CAR_ADD_GOODS_CAR_ID + 1;

    /**
     * 请求修改昵称
     */
    int UPDATE_USER_NICKNAME_ID = 200013;
    /**
     * 请求修改头像
     */
    int UPDATE_USER_HEAD_IMG_ID = UPDATE_USER_NICKNAME_ID + 1;

    /**
     * banner列表
     */
    int BANNER_LIST_ID = UPDATE_USER_HEAD_IMG_ID + 1;


    /**
     * 商品SKU
     */
    int C_INTEGRAL_MALL_SKU_ID = BANNER_LIST_ID + 1;

    /**
     * 积分支付
     */
    int INTEGRAL_PAY_NEW_ID = C_INTEGRAL_MALL_SKU_ID + 1;

    /**
     * 是否可购买
     */
    int INTEGRAL_DETCAN_PAY_ID = INTEGRAL_PAY_NEW_ID + 1;




    /**
     * 探索签到
     */
    int POST_SINGING_IN_ID = INTEGRAL_DETCAN_PAY_ID + 1;



    /**
     * 探索签到
     */
    String POST_SINGING_IN = Config.getOpenApi(0) +"/3699Mall/activity/CheckInTask";

}

package com.syvilor.mall.interfac;

/**
 * @Description: 本接口用于分发请求回来的结果以及失败界面状态
 */
public interface NetWorkListener {
    /**
     *  请求成功后data请求结果返回，sign请求接口
     */
    void onSucceed(String data, int sign);

    /**
     * 请求失败后msg请求错误信息 code:失败类型
     */
    void onFail(int code, String msg);

    /**
     * 请求失败后 code:信息码 retCode:返回码 msg:错误信息 value:请求域名
     */
    void onError(int code, int retCode, String msg, String value);
}

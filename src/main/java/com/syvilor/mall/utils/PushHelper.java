/*
 * Sets up Umeng with the app key and the channel taken from the "UMENG_CHANNEL" manifest
 * meta-data. preInit is the early, lighter step at startup. init completes setup with the message
 * secret and registers this device for push.
 */
package com.syvilor.mall.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.IUmengRegisterCallback;

/**
 * 友盟推送：preInit在启动时调用，init完成初始化并注册推送
 */
public class PushHelper {

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, SystemTools.getAppMetaData(context, "UMENG_CHANNEL"));
    }

    public static void init(Context context) {
        UMConfigure.init(context, APP_KEY, SystemTools.getAppMetaData(context, "UMENG_CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        // The register callback only logs the device token or the failure. Nothing else is done
        // with either.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.d("PushHelper", "register success: " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtils.e("register failed: " + errCode + " " + errDesc);
            }
        });
    }
}

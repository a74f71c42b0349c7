/*
 * Stores the running application, its application Context and the ActivityTaskManager in static
 * fields for global access. On process start it turns on logging, runs PushHelper's pre-init and
 * init, and starts the speech SDK. initSDK separately initialises push, account, ad and task SDKs,
 * choosing the ad-SDK call by the stored login flag; onCreate does not call it. webviewSetPath
 * gives WebView its own data directory in non-main processes on Android P and later.
 */
package com.syvilor.mall.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.duoyou.task.openapi.DyAdApi;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.utils.LogUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.PushHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.unicom.xiaowo.account.shield.UniAccountHelper;
import com.unicom.xw08.XWAdSdk;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class BaseApplication extends Application {

    public static ActivityTaskManager activityTaskManager;
    public static BaseApplication baseApplicition;
    public static Context myContext;
    /**
     * Returns the instance stored by onCreate. Only when called before onCreate has run does it
     * construct one itself, and that one is not the system-created application.
     */
    public static BaseApplication getInstance() {
        if (baseApplicition == null) {
            baseApplicition = new BaseApplication();
        }
        return baseApplicition;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityTaskManager = ActivityTaskManager.getInstance();
        myContext = getApplicationContext();
        // These statics are set here, so getContext returns null until onCreate has run.
        baseApplicition = this;
        LogUtils.sLogSwitch = true;
        // Umeng logging follows the same switch that was just turned on for LogUtils.
        UMConfigure.setLogEnabled(LogUtils.sLogSwitch);
        PushHelper.preInit(this);
        PushHelper.init(getApplicationContext());

        // The built config goes straight to SpeechVoiceSdk.init below, with debug output off.
        VoiceConfig voiceConfig = new VoiceConfig.Builder()
                .appId("YOUR_VOICE_APP_ID")    // 您的媒体appId
                .appSecret("YOUR_VOICE_APP_SECRET")
                .debug(false)
                .build();

        SpeechVoiceSdk.init(this, voiceConfig);
    }

    public static Context getContext() {
        return myContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void initSDK() {
        // In the main process, push init runs on a new background thread and does not block the
        // caller; other processes run it synchronously.
        if (UMUtils.isMainProgress(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        } else {
            PushHelper.init(getApplicationContext());
        }

        UniAccountHelper.getInstance().init(myContext, "YOUR_UNI_ACCOUNT_APP_ID", "YOUR_UNI_ACCOUNT_APP_SECRET");
        UniAccountHelper.getInstance().setLogEnable(true);

        // A logged-in user's ad SDK is initialised with their stored player id; otherwise it is
        // initialised with the app id alone.
        if (PreferenceUtils.getPrefBoolean(getContext(), Constants.ISLOGON, false)) {
            XWAdSdk.init(this, "YOUR_XW_AD_APP_ID", PreferenceUtils.getPrefString(getContext(), Constants.PLAYERID, ""));
        } else {
            XWAdSdk.init(this, "YOUR_XW_AD_APP_ID");
        }
        // Fully qualified because this XWAdSdk is a different class from the imported one of the
        // same simple name.
        com.xianwan.sdklibrary.helper.XWAdSdk.init(this, "YOUR_XIANWAN_APP_ID", "YOUR_XIANWAN_APP_SECRET");
        com.xianwan.sdklibrary.helper.XWAdSdk.showLOG(LogUtils.sLogSwitch);
        DyAdApi.getDyAdApi().init(getApplicationContext(), "YOUR_DUOYOU_APP_ID", "YOUR_DUOYOU_APP_SECRET", "", false);

    }


    public void webviewSetPath(Context context) {
        // From Android P, processes may not share one WebView data directory. Each process whose
        // name differs from the package name therefore gets its name as a suffix, while the main
        // process keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = getPackageName();
            //判断不等于默认进程名称
            if (!packageName.equals(processName)) {
                //设置WebView私有目录
                android.webkit.WebView.setDataDirectorySuffix(processName);
            }
        }
    }


    /**
     * Finds this process's name by matching the current pid against the running app processes. It
     * returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}

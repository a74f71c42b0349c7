/*
 * Launch screen that decides whether to open the main screen directly or to show a splash ad
 * first. Until the stored IS_FIRST_RUN boolean becomes true, a privacy dialog must be accepted,
 * and declining ends the process. After that, permissions are checked, and once they are granted
 * the stored IS_FIRST_RUN and FLAG values choose the path. Both paths start the remote config
 * request, which rewrites FLAG, and initialise the application SDK. The main path records the
 * first run and opens MainActivity after 2 s; the ad path loads the splash ad after 2 s and opens
 * MainActivity when the ad closes or fails.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.MainActivity;
import com.syvilor.mall.ui.dialog.FirsrPrivacyDialog;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.SystemTools;
import com.syvilor.mall.utils.ToastUtil;
import com.syvilor.mall.utils.Utility;
import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.splash.SplashAd;
import com.unicom.xw08.ads.splash.SplashAdListener;
import com.unicom.xw08.model.AdRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class GuideActivity extends BaseActivity {
    /**
     * The ad SDK draws the splash ad into this container, which is passed to loadSplashAd.
     */
    private FrameLayout container;//广告容器
    /**
     * Hidden in initView and again when the ad is shown.
     */
    private ImageView img;//占位图
    private static final String TAG = "SplashAdActivity";
    /**
     * Created lazily in initView, once per activity instance.
     */
    private FirsrPrivacyDialog dialog;
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        // Lets the layout extend behind the status bar; together with the transparent status bar
        // set below on Lollipop and later, the launch screen fills the whole display.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_guide);
        // Registered under a key that onDestroy removes, so both strings must match.
        ActivityTaskManager.getInstance().putActivity("GuideActivity", this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        img = findViewById(R.id.img);
        img.setVisibility(View.GONE);
        container = findViewById(R.id.container);
        // Reads false until jumpToMain stores true, so the privacy dialog appears on every launch
        // until the app has once reached the main path.
        boolean isFirstRun = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.IS_FIRST_RUN, false);
        if (!isFirstRun) {
            if (dialog == null) {
                dialog = new FirsrPrivacyDialog();
            }
            // Accepting continues to the permission check; cancelling finishes the activity and
            // ends the process.
            dialog.showDialog(this, new FirsrPrivacyDialog.DialogListener() {
                @Override
                public void sure() {
                    checkParess();
                }

                @Override
                public void cancel() {
                    //退出APP
                    GuideActivity.this.finish();
                    // Ends the process outright, so nothing after the dialog callback runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
        } else {
            checkParess();
        }
    }

    /**
     * When the permissions are missing, they are requested with code 3 and the flow continues in
     * permissinSucceed; otherwise the same path decision is made here.
     */
    private void checkParess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //先检查权限，通过后按配置决定是否展示开屏广告
            if (!checkPermissions(Constants.installParams)) {
                requestPermission(Constants.installParams, 3);
            } else {
                // Decision: not yet run goes to main; an empty FLAG goes to main; FLAG "1" goes to
                // the ad; any other value goes to main. For example, if an earlier config response
                // had android.type 1, FLAG holds "1" and the splash ad is shown.
                if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.IS_FIRST_RUN, false)) {
                    jumpToMain();
                } else {
                    if (StringUtils.isEmpty(PreferenceUtils.getPrefString(this, Constants.FLAG, ""))) {
                        jumpToMain();
                    } else {
                        if (PreferenceUtils.getPrefString(this, Constants.FLAG, "").equals("1")) {
                            JumpToAd();
                        } else {
                            jumpToMain();
                        }
                    }
                }
            }
        }
    }


    /**
     * Continuation of the permission request from checkParess; code 3 matches that request and
     * repeats its decision table.
     */
    @Override
    public void permissinSucceed(int code) {
        if (code == 3) {
            if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.IS_FIRST_RUN, false)) {
                jumpToMain();
            } else {
                if (StringUtils.isEmpty(PreferenceUtils.getPrefString(this, Constants.FLAG, ""))) {
                    jumpToMain();
                } else {
                    if (PreferenceUtils.getPrefString(this, Constants.FLAG, "").equals("1")) {
                        JumpToAd();
                    } else {
                        jumpToMain();
                    }
                }

            }
        }
    }

    /**
     * Steps: the config request starts asynchronously, SDK init is posted to the UI thread,
     * IS_FIRST_RUN is set so later launches skip the privacy dialog, and main opens after a delay.
     */
    private void jumpToMain() {
        // The response rewrites FLAG, but the path for this launch was already chosen from the
        // previously stored value, so a change applies from the next launch.
        configquery();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseApplication.getInstance().initSDK();
            }
        });
        PreferenceUtils.setPrefBoolean(BaseApplication.getContext(), Constants.IS_FIRST_RUN, true);
        // MainActivity opens after 2000 ms whether or not the config request has finished.
        startMainActivity(2000);
    }

    /**
     * Does not set IS_FIRST_RUN; this path is reached only when that flag is already true.
     */
    private void JumpToAd() {
        configquery();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseApplication.getInstance().initSDK();
            }
        });
        startSplashAd();
    }

    /**
     * 页面跳转
     *
     * @param delayMillis 延迟毫秒数
     */
    private void startMainActivity(int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing removes the launch screen, so Back from MainActivity does not return
                // here.
                finish();
            }
        }, delayMillis);
    }


    private void startSplashAd() {
        // The splash ad is loaded 2000 ms after the config request and SDK init were started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initSplashAd();
            }
        }, 2000);
    }

    private void initSplashAd() {
        //实例化开屏广告接口, 第三个参数表示容器
        XWAdSdk.loadSplashAd(this, new AdRequest.Builder().setCodeId("31036267").build(), container, new SplashAdListener() {
            @Override
            public void onSplashAdLoad(SplashAd ad) {
                Log.d(TAG, "onSplashAdLoad");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
                // Zero delay, because the ad has already used the waiting time.
                startMainActivity(0);
            }

            @Override
            public void onError(int code, int subCode, String msg) {
                Log.d(TAG, "onError : " + code + " : " + subCode + " : " + msg);
                startMainActivity(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Same key as the one registered in initCreate.
        ActivityTaskManager.getInstance().removeActivity("GuideActivity");
        super.onDestroy();
    }

    /**
     * Sends the app channel and stores the returned show type in FLAG and AppModel; a progress
     * dialog stays up until a callback stops it.
     */
    private void configquery() {
        showProgressDialog(this, true);
        Map<String, Object> data = new HashMap<>();
        // The channel is read from a meta-data entry in the application manifest.
        data.put("channel", SystemTools.getAppMetaData(this, "UMENG_CHANNEL"));
        RxVolleyCache.jsonPost(HttpApi.FIRSTCONFIG, HttpApi.FIRSTCONFIG_ID, new HttpParam(data).getHttpParams(), this, new NetWorkListener() {
            @Override
            public void onSucceed(String t, int codeId) {
                if (t != null && !Utility.isEmpty(t)) {
                    if (codeId == HttpApi.FIRSTCONFIG_ID) {
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            JSONObject android = jsonObject.getJSONObject("android");
                            // Expects a body such as {"android":{"type":1}}; the int is stored as
                            // a string, so 1 becomes "1", which selects the ad path in
                            // checkParess.
                            int type = android.getInt("type");
                            PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.FLAG, type + "");
                            AppModel.getInstance().setShowType(type);
                        } catch (JSONException e) {
                            // A malformed body leaves the previously stored FLAG unchanged.
                            e.printStackTrace();
                        }
                    }
                }
                // Runs for every success callback, including an empty body or a different codeId.
                stopProgressDialog();
            }

            @Override
            public void onFail(int codeId, String msg) {
                stopProgressDialog();
                // Failure only shows a toast; the launch flow was already scheduled and is not
                // affected.
                ToastUtil.showToast("codeId:" + codeId + ", message:" + msg);
            }

            @Override
            public void onError(int codeId, int errorNo, String strMsg, String url) {
                stopProgressDialog();
                ToastUtil.showToast("codeId = " + codeId + ", errorNo =" + errorNo + ",登陆失败！请稍后再试");
            }
        });
    }
}

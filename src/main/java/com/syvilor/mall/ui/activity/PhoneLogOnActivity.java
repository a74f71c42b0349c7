/*
 * One-tap phone-number login. initView starts two parallel UniAccountHelper requests: one stores
 * an access code and one stores the device number, which initData then shows. The login button
 * either posts the stored access code to the server or, when none is held, first opens the SDK's
 * authorization dialog to obtain one. The fields operatorType, mobile and accessCode are written
 * by SDK callbacks and read by onClick and userLogon. A successful server reply saves the user to
 * preferences, notifies analytics, the ad SDK and EventBus subscribers, and finishes the activity.
 */
package com.syvilor.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.bean.UserInfoBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.event.UserBeanEvent;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.Utility;
import com.umeng.analytics.MobclickAgent;
import com.unicom.xiaowo.account.shield.CustomInterface;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;
import com.unicom.xw08.XWAdSdk;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description: 一键登录Activity
 */
public class PhoneLogOnActivity extends BaseActivity implements NetWorkListener {

    /**
     * 控件
     */
    private TextView logOnBtn;
    /**
     * Back button; clicking it finishes the activity.
     */
    private FrameLayout returnLayout;
    /**
     * Shows the prefetched number; hidden in initView until initData reveals it.
     */
    private TextView mobileEdit;
    private TextView otherBtn;
    /**
     * This activity's own agreement box, checked by userLogon and by the authorization-result
     * handler.
     */
    private CheckBox checkBox;
    private TextView userEdit;
    private TextView privEdit;
    /**
     * 预取号总超时5000毫秒
     */
    private int timeout = 5000;
    /**
     * 当前运营商类型
     */
    private String operatorType = "";
    /**
     * 当前手机号
     */
    private String mobile = "";
    /**
     * 免密登录用的accessCode
     */
    private String accessCode = "";

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_log_on);
        // The fixed key must match the one passed to removeActivity in onDestroy.
        ActivityTaskManager.getInstance().putActivity("PhoneLogOnActivity", this);
    }

    @Override
    protected void initView() {
        logOnBtn = getView(R.id.logOnBtn);
        returnLayout = getView(R.id.returnLayout);
        mobileEdit = getView(R.id.mobileEdit);
        otherBtn = getView(R.id.otherBtn);
        checkBox = getView(R.id.checkBox);
        userEdit = getView(R.id.userEdit);
        privEdit = getView(R.id.privEdit);
        // Kept invisible so no empty number shows before the prefetch succeeds.
        mobileEdit.setVisibility(View.INVISIBLE);

        // All five views share this activity as listener; onClick dispatches on the view id.
        logOnBtn.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        otherBtn.setOnClickListener(this);
        userEdit.setOnClickListener(this);
        privEdit.setOnClickListener(this);

        //预取号
        preGetToken();
    }

    @Override
    protected void initData() {
        // Called from the preGetToken success callback on the UI thread, so mobile already holds
        // the fetched number.
        mobileEdit.setVisibility(View.VISIBLE);
        mobileEdit.setText(mobile);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logOnBtn:
                // An empty mobile means the number prefetch never succeeded, so login is refused.
                if (mobile.equals("")) {
                    ArmsUtils.makeText(this, "未获取到手机号,请使用其他方式登录");
                    return;
                }
                // With no access code from mobileAuth, the authorization dialog is opened to get
                // one. Otherwise the stored code is posted directly: mobileAuth returned "0" →
                // accessCode set → userLogon.
                if (accessCode.equals("")) {
                    //走登录请求进入免密登录
                    requestToken();
                } else {
                    //走接口免密登录
                    userLogon();
                }
                break;
            case R.id.returnLayout:
                finish();
                break;
            case R.id.otherBtn:
                //其他方式登录
                startActivity(new Intent(this, LogoOtherActivity.class));
                break;
            case R.id.userEdit:
                // Both agreement links open WebViewActivity with "url" and "title" extras.
                Intent intentUser = new Intent(this, WebViewActivity.class);
                intentUser.putExtra("url", Constants.AGREEMENT_REGISTER_URL);
                intentUser.putExtra("title", "用户协议");
                startActivity(intentUser);
                break;
            case R.id.privEdit:
                Intent intentWeb = new Intent(this, WebViewActivity.class);
                intentWeb.putExtra("url", Constants.PRIVACY_REGISTER_URL);
                intentWeb.putExtra("title", "隐私政策");
                startActivity(intentWeb);
                break;

        }
    }

    /**
     * 预取号
     */
    private void preGetToken() {
        // The dialog is closed by a failure in either callback, by preGetToken's success, or by
        // the delayed runnable below.
        showProgressDialog(this, true);
        // On resultCode "0" this fills only accessCode; it neither updates the UI nor closes the
        // dialog.
        UniAccountHelper.getInstance().mobileAuth(timeout, new ResultListener() {
            @Override
            public void onResult(String result) {

                try {
                    JSONObject resultJson = new JSONObject(result);
                    String resultCode = resultJson.optString("resultCode");
                    // Both callbacks write operatorType, so whichever answers last decides the
                    // value later sent as "SDK".
                    operatorType = resultJson.optString("operatorType");

                    if ("0".equals(resultCode)) {
                        JSONObject resultDataJson = resultJson.optJSONObject("resultData");
                        // A missing resultData or accessCode throws here, and the catch shows
                        // "号码认证失败".
                        accessCode = resultDataJson.getString("accessCode");
                    } else {
                        ArmsUtils.makeText(PhoneLogOnActivity.this, "预取号失败");
                        stopProgressDialog();
                    }
                } catch (Exception e) {
                    ArmsUtils.makeText(PhoneLogOnActivity.this, "号码认证失败");
                    stopProgressDialog();
                }
            }
        });
        // Runs alongside mobileAuth and supplies the phone number.
        UniAccountHelper.getInstance().preGetToken(timeout, new ResultListener() {
            @Override
            public void onResult(String result) {

                try {
                    JSONObject resultJson = new JSONObject(result);
                    String resultCode = resultJson.optString("resultCode");
                    operatorType = resultJson.optString("operatorType");

                    if ("0".equals(resultCode)) {
                        JSONObject resultDataJson = resultJson.optJSONObject("resultData");
                        mobile = resultDataJson.getString("mobile");
                        // initData touches views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                                stopProgressDialog();
                            }
                        });

                    } else {
                        ArmsUtils.makeText(PhoneLogOnActivity.this, "预取号失败");
                        stopProgressDialog();
                    }
                } catch (Exception e) {
                    ArmsUtils.makeText(PhoneLogOnActivity.this, "号码认证失败");
                    stopProgressDialog();
                }
            }
        });

        // The Handler binds to the looper of the thread running initView. After 5000 ms it closes
        // the dialog regardless of whether either SDK callback has answered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //当5000毫秒过后,进行stopProgressDialog
                stopProgressDialog();
            }
        }, 5000);
    }

    /**
     * 走登录请求进入免密登录
     */
    private void requestToken() {
        UniAccountHelper.getInstance().setCustomOnActivityResultListener(new CustomInterface() {
            @Override
            public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

            }
        });

        //设置checkbox状态改变回调
        UniAccountHelper.getInstance().setCheckStateChangeListener(new CustomInterface() {
            @Override
            public void onCheckStateChange(boolean isChecked) {
                Log.d("checkbox", "onCheckStateChange:" + isChecked);
            }
        });

        //拉起授权页登录
        UniAccountHelper.getInstance().requestToken(initDialogConfig(), new ResultListener() {
            @Override
            public void onResult(String result) {

                //关闭授权页面
                UniAccountHelper.getInstance().quitAuthActivity();
                // The auth page is closed before parsing, so it closes on every result, including
                // unparseable ones.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String resultCode = resultJson.optString("resultCode");

                    if ("0".equals(resultCode)) {
                        JSONObject resultDataJson = resultJson.getJSONObject("resultData");
                        // optString yields "" if access_token is absent, and that value is still
                        // passed to userLogon.
                        accessCode = resultDataJson.optString("access_token");//accessCode
                        userLogon();
                        // The activity finishes right after the request starts, if it was sent
                        // (the agreement box is ticked). The server response is still delivered
                        // to onSucceed.
                        if (checkBox.isChecked())
                            finish();
                    } else if ("1".equals(resultCode)) {
                        // Code "1" only shows a toast.
                        ArmsUtils.makeText(PhoneLogOnActivity.this, "登录失败");
                    } else if("2".equals(resultCode)){
                        ArmsUtils.makeText(PhoneLogOnActivity.this, "用户取消");
                        stopProgressDialog();
                    }else if("3".equals(resultCode)){
                        ArmsUtils.makeText(PhoneLogOnActivity.this, "切换账号");
                        stopProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProgressDialog();
                }
            }
        });
    }

    /**
     * 用户登录
     */
    private void userLogon() {
        // Unchecked means only a toast and no request; the authorization handler also checks this
        // box before finishing.
        if (!checkBox.isChecked()){
            ArmsUtils.makeText(this,"请先阅读并同意《用户协议》和《隐私政策》");
        }else {
            // Closed again by onSucceed, onFail or onError.
            showProgressDialog(this, true);
            Map<String, Object> map = new HashMap<>();
            map.put("accessCode", accessCode);
            // The server receives the operator type reported by the SDK under the key "SDK".
            map.put("SDK",operatorType);
            map.put("platformType","c_android");
            // The response is routed to this activity's onSucceed, onFail or onError, tagged with
            // POST_PHONE_LOG_ON_ID.
            RxVolleyCache.jsonPost(HttpApi.POST_PHONE_LOG_ON, HttpApi.POST_PHONE_LOG_ON_ID, new HttpParam(map).getHttpParams(), this, this);
        }
    }

    @Override
    public void onSucceed(String result, int requestCode) {

        // Only a non-empty reply to the login request is handled; anything else leaves state
        // untouched.
        if (result != null && !Utility.isEmpty(result) && requestCode == HttpApi.POST_PHONE_LOG_ON_ID) {
            UserInfoBean userInfoBean = JsonUtilComm.jsonToBean(result, UserInfoBean.class);

            // Id, nickname, phone, avatar and token are persisted, and ISLOGON is set so onResume
            // here closes the screen on later returns.
            PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.PLAYERID, userInfoBean.getId());
            PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.USER_NAME, userInfoBean.getNickname());
            PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.PHONE, userInfoBean.getPhone());
            PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.USER_HEAD_IMG, userInfoBean.getHeadImgUrl());
            PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.TOKEN, userInfoBean.getToken());
            PreferenceUtils.setPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, true);
            // The analytics sign-in uses the id read back from the preference just written.
            MobclickAgent.onProfileSignIn(PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
            XWAdSdk.setUserId(userInfoBean.getId());
            // Subscribers to UserBeanEvent are notified, and AppModel keeps the bean in memory.
            EventBus.getDefault().post(new UserBeanEvent());
            AppModel.getInstance().setBean(userInfoBean);
            stopProgressDialog();
            finish();
        }
    }

    @Override
    public void onFail(int requestCode, String result) {
        stopProgressDialog();
        // Shows the request id and the raw failure message.
        ArmsUtils.makeText(this, "codeId:" + requestCode + ", message:" + result);
    }

    @Override
    public void onError(int codeId, int errorNo, String strMsg, String url) {
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId = " + codeId + ", errorNo =" + errorNo);
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("PhoneLogOnActivity");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whenever ISLOGON is already true on resume, this screen closes, whichever flow set it.
        if (PreferenceUtils.getPrefBoolean(BaseApplication.getContext(),Constants.ISLOGON,false)){
            finish();
        }
    }

    /**
     * 初始化配置dialog
     */
    public static LoginThemeConfig initDialogConfig() {

        // A static builder with no instance state, consumed by requestToken; the numeric sizes,
        // offsets and colours are passed unchanged to the SDK's dialog theme.
        return new LoginThemeConfig.Builder()
                //弹窗模式
                .setDialogTheme(true, 300, 350, 0, 0, false)
                //设置状态栏
                .setStatusBar(0, 0, false)
                //导航栏布局
                .setAuthNavLayout(0xFF3973FF, 49, true, false)
                //导航栏文本
                .setAuthNavTextView("一键登录", 0xffffffff, 17, false, "服务条款", 0xFF000000, 17)
                //导航返回图标
                .setAuthNavReturnImgView("unicom_one_login_ic_chevron_left_black", 24, 24, false, 12)
                //导航栏Logo
                .setLogoImgView("unicom_login_logo", 80, 80, false, 29, 0, 0)
                //手机号码
                .setNumberView(0xFF3D424C, 24, 80, 0, 0)
                //切换账号
                .setSwitchView("切换账号", 0xFF74CB26, 14, true, 128, 0, 0)
                //登录按钮布局
                .setLogBtnLayout("unicom_one_login_btn_normal", 260, 42, 144, 0, 0)
                //登录按钮文本
                .setLogBtnTextView("一键登录", 0xFFFFFFFF, 15)
                //登录按钮加载Loading
                .setLogBtnLoadingView("unicom_load_dot_white", 20, 20, 12)
                //标语
                .setSloganView(0xFFA8A8A8, 10, 205, 0, 0)
                //隐私栏checkbox图片
                .setPrivacyCheckBox("unicom_one_login_unchecked", "unicom_one_login_checked", 20, 20, true)
                //服务条款
                .setPrivacyClauseText("应用自定义服务条款一", "http://a.b.c", "", "", "应用自定义服务条款二", "http://x.y.z")
                //整体隐私栏布局
                .setPrivacyLayout(260, 0, 10, 0)
                //隐私栏
                .setPrivacyClauseView(0xFFA8A8A8, 0xFF74CB26, 10)
                //隐私栏文本
                .setPrivacyTextView("登录即同意", "和", "、", "并使用本机号码登录")
                //未勾选Toast文本
                .setPrivacyUnCheckedToastText("请同意服务条款")
                .build();
    }
}

/*
 * Logs a user in with a phone number and a six-character SMS code. getCode validates the number,
 * asks the server to send a code and starts a sixty-second countdown on the code button, and Logon
 * checks the agreement box, the number and the code length before posting them. A successful login
 * reply is written to preferences (player id, nickname, phone, avatar, token and the login flag
 * the cart screen checks), reported to analytics and the ad SDK, broadcast as a UserBeanEvent and
 * cached in AppModel, and then the screen closes. The countdown runs on mHandler, which onDestroy
 * clears.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.syvilor.mall.utils.SystemTools;
import com.syvilor.mall.utils.Utility;
import com.umeng.analytics.MobclickAgent;
import com.unicom.xw08.XWAdSdk;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机登陆界面
 */
public class LogoOtherActivity extends BaseActivity implements NetWorkListener {
    private FrameLayout returnLayout;
    private EditText phoneLabel;
    private EditText codeLabel;
    private TextView codeBtn;
    private TextView logonBtn;
    private TextView userEdit;
    private TextView privEdit;
    private CheckBox checkBox;
    private ImageView clearBtn;
    /**
     * Drives the verification-code countdown; it is created on the main thread, so its callbacks
     * may update codeBtn.
     */
    private Handler mHandler = new Handler();


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logon_other);
        ActivityTaskManager.getInstance().putActivity("LogoOtherActivity", this);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        phoneLabel = getView(R.id.phoneLabel);
        codeLabel = getView(R.id.codeLabel);
        codeBtn = getView(R.id.codeBtn);
        logonBtn = getView(R.id.logonBtn);
        userEdit = getView(R.id.userEdit);
        privEdit = getView(R.id.privEdit);
        checkBox = getView(R.id.checkBox);
        clearBtn = getView(R.id.clearBtn);

        returnLayout.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        logonBtn.setOnClickListener(this);
        userEdit.setOnClickListener(this);
        privEdit.setOnClickListener(this);
        clearBtn.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.logonBtn:
                Logon();
                SystemTools.hideKeyBoard(phoneLabel);
                break;
            case R.id.codeBtn:
                SystemTools.hideKeyBoard(phoneLabel);
                getCode();
                break;
            case R.id.userEdit:
                Intent web = new Intent(LogoOtherActivity.this,WebViewActivity.class);
                web.putExtra("url", Constants.AGREEMENT_REGISTER_URL);
                web.putExtra("title", "用户协议");
                startActivity(web);
                break;
            case R.id.privEdit:
                Intent web1 = new Intent(LogoOtherActivity.this,WebViewActivity.class);
                web1.putExtra("url", Constants.PRIVACY_REGISTER_URL);
                web1.putExtra("title", "隐私政策");
                startActivity(web1);
                break;
            // Clears only the phone field; the code field keeps its text.
            case R.id.clearBtn:
                phoneLabel.setText("");
                break;
        }
    }

    private void getCode() {
        String phone = phoneLabel.getText().toString();
        // A number that fails SystemTools.isMobileNO stops here, before any request is sent or
        // countdown started.
        if(!SystemTools.isMobileNO(phone)) {
            ArmsUtils.makeText(LogoOtherActivity.this, "请输入正确的手机号");
            return;
        }
        showProgressDialog(this,true);
        Map<String, Object> maps = new HashMap<>();
        maps.put("phone", phone);
        RxVolleyCache.jsonPost(HttpApi.POST_PHONE_CODE, HttpApi.POST_PHONE_CODE_ID, new HttpParam(maps).getHttpParams(), this, this);
        // The countdown starts as soon as the request is sent, without waiting for the server's
        // reply, and it still runs if that request fails.
        startCodeTime(60);
    }

    /**
     * Each call shows the remaining seconds and schedules the next call one second later with one
     * less: 60 shows "60秒", then 59 and so on, until the call with 0 restores "获取验证码" and
     * re-enables the button sixty ticks later.
     */
    private void startCodeTime(int curCount) {
        // The remaining count lives in the button's tag, so the delayed Runnable reads the current
        // value instead of a captured one.
        codeBtn.setTag(Integer.valueOf(curCount));
        if(curCount<=0) {
            codeBtn.setText("获取验证码");
            codeBtn.setClickable(true);
            return;
        }
        // While the countdown runs, the button ignores taps, so a second code request cannot start
        // a second countdown.
        codeBtn.setClickable(false);
        codeBtn.setText(curCount+"秒");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tag holds an Integer, which this cast unboxes.
                int count = (int) codeBtn.getTag();
                startCodeTime(count-1);
            }
        }, 1000);
    }

    private void Logon() {
        // Consent is checked first, so an unchecked box blocks login even with a valid number and
        // code.
        if(!checkBox.isChecked()){
            ArmsUtils.makeText(LogoOtherActivity.this, "请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        String phone = phoneLabel.getText().toString();
        String code = codeLabel.getText().toString();
        if(!SystemTools.isMobileNO(phone)) {
            ArmsUtils.makeText(LogoOtherActivity.this, "请输入正确的手机号");
            return;
        }

        // Only the length is checked, so any six characters pass.
        if(code.length()!=6) {
            ArmsUtils.makeText(LogoOtherActivity.this, "请输入正确的验证码");
            return;
        }
        showProgressDialog(this,true);
        Map<String, Object> maps = new HashMap<>();
        maps.put("phone", phone);
        maps.put("code", code);
        maps.put("platformType", "c_android");
        RxVolleyCache.jsonPost(HttpApi.POST_CODE_LOGON, HttpApi.POST_CODE_LOGON_ID, new HttpParam(maps).getHttpParams(), this, this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.removeActivity("LogoOtherActivity");
        // Drops pending countdown ticks so that none calls startCodeTime after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSucceed(String response, int requestCode) {
        // A null or blank body only stops the dialog; the user stays on this screen and no
        // preferences change.
        if (response == null || Utility.isEmpty(response)) {
            stopProgressDialog();
            return;
        }
        switch (requestCode) {
            case HttpApi.POST_CODE_LOGON_ID:
                UserInfoBean bean = JsonUtilComm.jsonToBean(response, UserInfoBean.class);
                // Other screens read these preferences: the cart screen sends PLAYERID as memId
                // and checks ISLOGON before an exchange.
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.PLAYERID, bean.getId());
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.USER_NAME, bean.getNickname());
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.PHONE, bean.getPhone());
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.USER_HEAD_IMG, bean.getHeadImgUrl());
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.TOKEN, bean.getToken());
                PreferenceUtils.setPrefBoolean(BaseApplication.getContext(),Constants.ISLOGON,true);
                // The analytics sign-in reads the id back from the preference just written, not
                // from bean.
                MobclickAgent.onProfileSignIn(PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,""));
                XWAdSdk.setUserId(bean.getId());
                EventBus.getDefault().post(new UserBeanEvent());
                AppModel.getInstance().setBean(bean);
                stopProgressDialog();
                // The screen closes only after the user data has been stored, broadcast and
                // cached.
                finish();
                break;
                
            case HttpApi.POST_PHONE_CODE_ID:
                stopProgressDialog();
                // A successful send only shows a toast; the countdown already started in getCode.
                ArmsUtils.makeText(LogoOtherActivity.this, "发送验证码");
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(int codeId, String message) {
        stopProgressDialog();
        ArmsUtils.makeText(LogoOtherActivity.this, "codeId:" + codeId + ", message:" + message);
    }

    @Override
    public void onError(int codeId, int error_no, String message, String details) {
        stopProgressDialog();
        // Shows only the code and the error number; the message and details are not displayed.
        ArmsUtils.makeText(LogoOtherActivity.this, "codeId = " + codeId + ", errorNo =" + error_no);
    }
}

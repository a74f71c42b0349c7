/*
 * Two-stage payment-password setup: the user first proves ownership of the account phone with an
 * SMS code, then enters a six-digit password twice. The verification panel shows first; getCode
 * requests a code and starts a 60-second button countdown, and checkCode posts the entered code.
 * Only a successful check switches to the password panel. The two SixPwdView listeners keep
 * passOne and passTwo, and save compares them before setPassWord posts the password. All three
 * requests report to the shared onSucceed, onFail and onError, which tell them apart by codeId.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.SystemTools;
import com.syvilor.mall.utils.Utility;
import com.syvilor.mall.weight.SixPwdView;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码
 */
public class SetPayPassActivity extends BaseActivity implements NetWorkListener {
    private FrameLayout returnLayout;
    private TextView title;
    private LinearLayout codeLayout;
    private TextView phoneEdit;
    private EditText codeLabel;
    private TextView codeBtn, checkCodeBtn;
    private LinearLayout setLayout;
    private SixPwdView passWordOne, passWordTwo;
    private TextView saveBtn;

    /**
     * An empty string means that password box is not filled in; onInputComplete stores the entry
     * and onInputCanel clears it again.
     */
    private String passOne = "", passTwo = "";
    /**
     * Drives the once-a-second countdown; onDestroy clears its pending callbacks.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_paypass);
        ActivityTaskManager.getInstance().putActivity("SetPayPassActivity", this);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        title = getView(R.id.title);
        codeLayout = getView(R.id.codeLayout);
        phoneEdit = getView(R.id.phoneEdit);
        codeLabel = getView(R.id.codeLabel);
        codeBtn = getView(R.id.codeBtn);
        checkCodeBtn = getView(R.id.checkCodeBtn);
        setLayout = getView(R.id.setLayout);
        passWordOne = getView(R.id.passWordOne);
        passWordTwo = getView(R.id.passWordTwo);
        saveBtn = getView(R.id.saveBtn);

        returnLayout.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        checkCodeBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        passWordOne.setListener(new SixPwdView.SixPwdListener() {
            @Override
            public void onInputComplete(String s) {
                passOne = s;
            }

            @Override
            public void onInputCanel() {
                passOne = "";
            }
        });
        passWordTwo.setListener(new SixPwdView.SixPwdListener() {
            @Override
            public void onInputComplete(String s) {
                passTwo = s;
            }

            @Override
            public void onInputCanel() {
                passTwo = "";
            }
        });

        String phone = AppModel.getInstance().getBean().getPhone();
        // Shows only the first three and last four characters, e.g. "13812345678" becomes
        // "138****5678".
        phoneEdit.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));

        // The screen always opens on the verification step.
        showCode();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("SetPayPassActivity");
        // Drops any pending countdown tick so none runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.codeBtn:
                getCode();
                break;
            case R.id.checkCodeBtn:
                checkCode();
                break;
            case R.id.saveBtn:
                // Empty fields are checked before the match, so an unfinished entry gets "enter
                // password" rather than "mismatch".
                if (passOne.equals("") || passTwo.equals("")) {
                    ArmsUtils.makeText(this, "请输入密码");
                    return;
                }
                if (!passOne.equals(passTwo)) {
                    ArmsUtils.makeText(this, "密码输入不一致");
                    return;
                }
                // Only passOne is sent, because it was just shown to equal passTwo.
                setPassWord();
                break;
        }
    }

    private void showCode() {
        title.setText("安全验证");
        codeLayout.setVisibility(View.VISIBLE);
        setLayout.setVisibility(View.GONE);
    }

    private void showSet() {
        title.setText("支付密码");
        codeLayout.setVisibility(View.GONE);
        setLayout.setVisibility(View.VISIBLE);
    }

    private void getCode() {
        showProgressDialog(this, true);
        Map<String, Object> param = new HashMap<>();
        param.put("phone", AppModel.getInstance().getBean().getPhone());
        // The reply returns to onSucceed under POST_GETCODE_ID.
        RxVolleyCache.jsonPost(HttpApi.POST_GETCODE, HttpApi.POST_GETCODE_ID, new HttpParam(param).getHttpParams(), this, this);

        // The countdown starts as soon as the request is sent, not on success, so the button stays
        // locked for 60 seconds even if sending fails.
        startCodeTime(60);
    }

    /**
     * The remaining seconds live in the button's tag. Each tick reads the tag and calls this again
     * with one less, so 60 shows "60秒", then "59秒" a second later, and at 0 the text resets and
     * the button becomes clickable again.
     */
    private void startCodeTime(int time) {
        codeBtn.setTag(time);
        if (time <= 0) {
            codeBtn.setText("获取验证码");
            codeBtn.setClickable(true);
            return;
        }
        codeBtn.setClickable(false);
        codeBtn.setText(time + "秒");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the stored value back rather than capturing time, so each tick continues
                // from the value the previous call saved.
                int t = (int) codeBtn.getTag();
                startCodeTime(t - 1);
            }
        }, 1000);
    }

    private void checkCode() {
        final String code = codeLabel.getText().toString();

        // Only the length is checked here; any six characters are sent and the server decides
        // whether they match.
        if (code.length() != 6) {
            ArmsUtils.makeText(this, "请输入正确的验证码");
            return;
        }

        showProgressDialog(this, true);
        Map<String, Object> param = new HashMap<>();
        param.put("phone", AppModel.getInstance().getBean().getPhone());
        param.put("code", code);
        RxVolleyCache.jsonPost(HttpApi.POST_CHECK_CODE, HttpApi.POST_CHECK_CODE_ID, new HttpParam(param).getHttpParams(), this, this);
    }

    private void setPassWord() {
        showProgressDialog(this, true);

        Map<String, Object> param = new HashMap<>();
        // The member id comes from preferences, with an empty string if none is stored.
        param.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        param.put("payPassword", passOne);
        RxVolleyCache.jsonPost(HttpApi.POST_SET_PASSWORD, HttpApi.POST_SET_PASSWORD_ID, new HttpParam(param).getHttpParams(), this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSucceed(String result, int codeId) {
        // An empty or null result only stops the progress dialog.
        if (result == null || Utility.isEmpty(result)) {
            stopProgressDialog();
            return;
        }

        // Each codeId maps to the step that sent it; the server's result text is shown to the user
        // as is.
        switch (codeId) {
            case HttpApi.POST_GETCODE_ID:
                ArmsUtils.makeText(this, result);
                stopProgressDialog();
                break;
            case HttpApi.POST_CHECK_CODE_ID:
                SystemTools.hideKeyBoard(this, codeLabel);
                ArmsUtils.makeText(this, result);
                // This is the only path to the password panel.
                showSet();
                stopProgressDialog();
                break;
            case HttpApi.POST_SET_PASSWORD_ID:
                // Updates the shared bean so SafeSetingActivity shows the password as set when it
                // resumes.
                AppModel.getInstance().getBean().setIsPayPwd(1);
                ArmsUtils.makeText(this, result);
                finish();
                stopProgressDialog();
                break;
        }
    }

    @Override
    public void onFail(int codeId, String error) {
        // Both failure callbacks leave the current panel in place, so the user can retry the same
        // step.
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId:" + codeId + ", message:" + error);
    }

    @Override
    public void onError(int codeId, int errorNumber, String strMsg, String more) {
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId = " + codeId + ", errorNo =" + errorNumber);
    }
}

/*
 * A screen that binds a gift card by its card number and password. bindCard sends the member id
 * from preferences with both trimmed fields through RxVolleyCache.jsonPost, and this activity is
 * the listener. A progress dialog covers the request and each callback closes it. Only a non-empty
 * success for this request id shows the server's text and closes the screen. Failures and errors
 * show their codes and leave the screen open.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定礼品卡：输入卡号和卡密，绑定成功后卡面值计入积分（积分账单里是“绑卡成功”）
 */
public class BindCardsActivity extends BaseActivity implements NetWorkListener {

    private FrameLayout returnLayout;
    private EditText cardKeyEdit;
    private EditText cardPwdEdit;
    private Button bindBtn;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_cards);
        // Registered under its class name, and removed under the same key in onDestroy before
        // super runs.
        ActivityTaskManager.getInstance().putActivity("BindCardsActivity", this);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        cardKeyEdit = getView(R.id.cardKeyEdit);
        cardPwdEdit = getView(R.id.cardPwdEdit);
        bindBtn = getView(R.id.bindBtn);
        returnLayout.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("BindCardsActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.bindBtn:
                bindCard();
                break;
        }
    }

    /**
     * 绑定礼品卡
     */
    private void bindCard() {
        // Every listener callback calls stopProgressDialog, so the dialog closes whichever way the
        // request ends.
        showProgressDialog(this, true);
        Map<String, Object> params = new HashMap<>();
        // The member id is empty when none is stored, and it is sent unchanged.
        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        // Both fields are only trimmed. Empty input is not checked here and goes to the server as
        // is.
        params.put("cardKey", cardKeyEdit.getText().toString().trim());
        params.put("cardPwd", cardPwdEdit.getText().toString().trim());
        // The login token is added by jsonPost. The passed context is used for reading it, and
        // results come back on the main thread.
        RxVolleyCache.jsonPost(HttpApi.POST_BIND_CARD, HttpApi.POST_BIND_CARD_ID, new HttpParam(params).getHttpParams(), this, this);
    }

    @Override
    public void onSucceed(String result, int codeId) {
        stopProgressDialog();
        // The result may be the envelope's msg when data was absent. If it is empty or belongs to
        // another request id, the screen stays open with no message.
        if (result != null && !Utility.isEmpty(result) && codeId == HttpApi.POST_BIND_CARD_ID) {
            // 服务器返回的提示直接显示
            ArmsUtils.makeText(this, result);
            finish();
        }
    }

    @Override
    public void onFail(int codeId, String msg) {
        stopProgressDialog();
        // Shows the request id with the server's msg for any non-success code, including the token
        // and login codes.
        ArmsUtils.makeText(this, "codeId:" + codeId + ", message:" + msg);
    }

    @Override
    public void onError(int codeId, int errorNo, String strMsg, String url) {
        stopProgressDialog();
        // errorNo is the HTTP status, -1 when no response arrived, or the default failure code
        // when the body could not be parsed.
        ArmsUtils.makeText(this, "codeId = " + codeId + ", errorNo =" + errorNo);
    }
}

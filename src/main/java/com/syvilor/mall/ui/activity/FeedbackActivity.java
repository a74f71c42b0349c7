/*
 * Collects a feedback message and a phone number, rejects the submission if either is empty after
 * trimming, and posts both with the stored member id to the opinion endpoint. The activity
 * registers itself with ActivityTaskManager under a fixed key when created and removes that key
 * when destroyed. Results come back through the NetWorkListener callbacks, and each one closes the
 * progress dialog opened before the post. A non-empty success for this request shows a toast and
 * closes the screen.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
 * Description:意见反馈界面
 */

public class FeedbackActivity extends BaseActivity implements NetWorkListener {

    private FrameLayout returnLayout;
    private EditText etFeedbackContent;
    private EditText etFeedbackPhone;
    private Button btnSubmit;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        // The key must match the string passed to removeActivity in onDestroy, or the entry stays
        // registered after the screen is gone.
        ActivityTaskManager.getInstance().putActivity("FeedbackActivity", FeedbackActivity.this);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        etFeedbackContent = getView(R.id.et_feedbackContent);
        etFeedbackPhone = getView(R.id.et_feedbackPhone);
        btnSubmit = getView(R.id.btn_submit);
        // Both views report to onClick, which tells them apart by view id.
        returnLayout.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("FeedbackActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.returnLayout:
                finish();
                break;
            case R.id.btn_submit:
                submitFeedBack();
                break;
        }
    }

    /**
     * 提交意见反馈
     */
    private void submitFeedBack() {
        // Trimming first means input made only of spaces counts as empty and is rejected below.
        String content = etFeedbackContent.getText().toString().trim();
        String phone = etFeedbackPhone.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ArmsUtils.makeText(this,"反馈内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            ArmsUtils.makeText(this,"请输入电话");
            return;
        }
        // The dialog opens only after both checks pass, so the early returns never leave it
        // showing.
        showProgressDialog(FeedbackActivity.this, true);
        Map<String, Object> formParams = new HashMap<>();
        // Reads the member id from preferences and falls back to "" when nothing is stored.
        formParams.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,""));
        formParams.put("tel", phone);
        formParams.put("msg", content);

        // The request id is handed back as codeId to the callbacks, which is how onSucceed
        // recognises this request.
        RxVolleyCache.jsonPost(HttpApi.POST_BASEOPINION, HttpApi.POST_BASEOPINION_ID, new HttpParam(formParams).getHttpParams(), this, this);

    }

    @Override
    public void onSucceed(String result, int codeId) {
            // A null or empty result skips the toast and finish, but the dialog is still closed
            // below.
            if (result != null && !Utility.isEmpty(result)){
                switch (codeId) {
                    case HttpApi.POST_BASEOPINION_ID:
                        ArmsUtils.makeText(this,"提交成功");
                        finish();
                        break;
                    default:
                        break;
                }
            }
        stopProgressDialog();
    }


    @Override
    public void onFail(int codeId, String result) {
        stopProgressDialog();
        ArmsUtils.makeText(FeedbackActivity.this, "codeId:" + codeId + ", message:" + result);
    }

    @Override
    public void onError(int codeId, int errorNo, String strMsg, String url) {
        stopProgressDialog();
        ArmsUtils.makeText(FeedbackActivity.this, "codeId = " + codeId + ", errorNo =" + errorNo);
    }
}

/*
 * Form for sending a cooperation request of one of three kinds chosen by the intent extra "type"
 * (default 1): 1 merchant joining, 2 agent promotion, 3 advertising. Only kind 3 shows the extra
 * description section. onClick checks the fields, then commend shows a progress dialog and posts
 * them through RxVolleyCache with this activity as the NetWorkListener. The listener callbacks
 * close the dialog and either finish with the server text as a toast or show the request and error
 * codes.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class AddCooperationActivity extends BaseActivity implements NetWorkListener {
    /**
     * Kind of request from the "type" extra; it sets the title, whether the description section
     * shows, and the "style" value sent.
     */
    private int type;

    private FrameLayout returnLayout;
    private TextView title;
    private EditText nameText, adressText, phoneText, desText;
    private TextView saveBtn;
    private LinearLayout adverLayout;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_cooperation);
        //创建activity管理器
        ActivityTaskManager.getInstance().putActivity("AddCooperationActivity", this);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 1);
        returnLayout = getView(R.id.returnLayout);
        title = getView(R.id.title);
        nameText = getView(R.id.nameText);
        phoneText = getView(R.id.phoneText);
        adressText = getView(R.id.adressText);
        desText = getView(R.id.desText);
        adverLayout = getView(R.id.adverLayout);
        saveBtn = getView(R.id.saveBtn);
        returnLayout.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Three separate checks; a value other than 1 to 3 leaves the layout's own title and
        // section visibility unchanged.
        if (type == 1) {
            adverLayout.setVisibility(View.GONE);
            title.setText("商户入驻");
        }
        if (type == 2) {
            adverLayout.setVisibility(View.GONE);
            title.setText("代理推广");
        }
        if (type == 3) {
            adverLayout.setVisibility(View.VISIBLE);
            title.setText("广告合作");
        }
    }

    @Override
    public void onDestroy() {
        //销毁
        ActivityTaskManager.getInstance().removeActivity("AddCooperationActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.returnLayout) {
            finish();
        } else if (id == R.id.saveBtn) {
            // Only an exact empty string fails, so whitespace-only input passes. The order is
            // region, name, phone, then the description for kind 3 only.
            if (adressText.getText().toString().equals("")) {
                ArmsUtils.makeText(this, "请输入您的区域位置");
                return;
            }
            if (nameText.getText().toString().equals("")) {
                ArmsUtils.makeText(this, "请输入您的姓名");
                return;
            }
            if (phoneText.getText().toString().equals("")) {
                ArmsUtils.makeText(this, "请输入您的电话");
                return;
            }
            if (type == 3 && desText.getText().toString().equals("")) {
                ArmsUtils.makeText(this, "请填写合作类型");
                return;
            }
            commend();
        }
    }

    private void commend() {
        showProgressDialog(this, true);
        Map<String, Object> map = new HashMap<>();
        // The kind number goes under "style"; the "type" key is added only for kind 3 and carries
        // the description text.
        map.put("style", type);
        if (type == 3) {
            map.put("type", desText.getText().toString());
        }
        map.put("realName", nameText.getText().toString());
        map.put("tel", phoneText.getText().toString());
        map.put("provincialAndUrbanAreas", adressText.getText().toString());
        // The request id is what onSucceed switches on to match this reply.
        RxVolleyCache.jsonPost(HttpApi.POST_MERCHANTSUNION_INSERT, HttpApi.POST_MERCHANTSUNION_INSERT_ID, new HttpParam(map).getHttpParams(),
                this, this);
    }

    /**
     * requestCode:请求编码，多个请求对应不同的编码
     * 结果则根据不同的编码，展示不同的情况
     */
    @Override
    public void onSucceed(String result, int requestCode) {
        // A null or empty result, or any other request code, leaves the dialog shown and the
        // screen open.
        if (result != null && !Utility.isEmpty(result)) {
            switch (requestCode) {
                case HttpApi.POST_MERCHANTSUNION_INSERT_ID:
                    // The raw response string is shown to the user as the toast text.
                    ArmsUtils.makeText(this, result);
                    stopProgressDialog();
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onFail(int requestCode, String errorMsg) {
        // The dialog is stopped first so the user can edit and resend after the message.
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId:" + requestCode + ", message:" + errorMsg);
    }

    @Override
    public void onError(int requestCode, int errorCode, String strMsg, String url) {
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId = " + requestCode + ", errorNo =" + errorCode);
    }
}

/*
 * Shows whether a payment password is set and opens SetPayPassActivity to set one. The label comes
 * from the shared AppModel bean's isPayPwd flag and is redrawn on every resume, so a change made
 * in the other screen shows on return.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.bean.AppModel;

/**
 * 设置
 */
public class SafeSetingActivity extends BaseActivity {
    private TextView passEdit;
    private FrameLayout returnLayout;
    private LinearLayout passLayout;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_safe_seting);
        // Registered under this name so ActivityTaskManager can reach it; onDestroy removes it
        // with the same key.
        ActivityTaskManager.getInstance().putActivity("SafeSetingActivity", this);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        passEdit = getView(R.id.passEdit);
        passLayout = getView(R.id.passLayout);

        returnLayout.setOnClickListener(this);
        passLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only 0 reads as not set; any other value counts as set.
        passEdit.setText(AppModel.getInstance().getBean().getIsPayPwd() == 0 ? "未设置" : "已设置");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the flag because SetPayPassActivity sets isPayPwd to 1 on success before it
        // finishes, which brings this screen back to the front.
        initData();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("SafeSetingActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.passLayout:
                startActivity(new Intent(this, SetPayPassActivity.class));
                break;
        }
    }

}

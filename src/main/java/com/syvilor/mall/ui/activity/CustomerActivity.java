/*
 * A plain customer service screen: it loads its layout, registers under its class name, and closes
 * from the return area.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;

/**
 * 在线客服
 */
public class CustomerActivity extends BaseActivity {

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer);
        // Registered by class name and removed in onDestroy before super.onDestroy.
        ActivityTaskManager.getInstance().putActivity("CustomerActivity", this);
    }

    @Override
    protected void initView() {
        getView(R.id.returnLayout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("CustomerActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.returnLayout) {
            finish();
        }
    }
}

/*
 * Shows the static preferential-rules layout with a back button that finishes the activity. It
 * registers itself in ActivityTaskManager under its class name on creation and removes that entry
 * on destroy.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;

/**
 * 优惠规则
 */
public class PreferentialRuleActivity extends BaseActivity {

    private FrameLayout returnLayout;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prefer_rule);
        // The key must match the one removed in onDestroy.
        ActivityTaskManager.getInstance().putActivity("PreferentialRuleActivity",this);
    }

    @Override
    protected void initView() {
        returnLayout=getView(R.id.returnLayout);

        returnLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("PreferentialRuleActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The back layout is the only view with a click listener, so only its id is handled.
        if (view.getId()==R.id.returnLayout){
            finish();
        }
    }
}

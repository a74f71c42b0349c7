/*
 * Settings screen that shows the cache size and app version, clears the cache, opens the user
 * agreement and privacy policy in WebViewActivity, and opens WriteOffActivity. The version is read
 * from the package manager in initCreate, before the views exist, and initView then calls initData
 * to fill the labels. Whenever the screen resumes without the login flag set, it closes itself.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.utils.CacheDataManager;
import com.syvilor.mall.utils.PreferenceUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    private FrameLayout returnLayout;
    private LinearLayout ll_clear_cache;
    private LinearLayout ll_writeOff;
    private TextView tv_version;
    private TextView tv_agreement;
    private TextView tv_privacy;
    private TextView tvCacheSize;
    /**
     * Set in initCreate; they stay null if the package lookup throws.
     */
    private String versionName, versionCode;
    private PackageInfo packageInfo;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_seting);
        ActivityTaskManager.getInstance().putActivity("SettingActivity", this);

        try {
            // Looks up this app's own package with no extra flags to read its version.
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        tvCacheSize = getView(R.id.tv_cacheSize);
        tv_agreement = getView(R.id.tv_agreement);
        tv_privacy = getView(R.id.tv_privacy);
        tv_version = getView(R.id.tv_version);
        ll_clear_cache = getView(R.id.ll_clear_cache);
        ll_writeOff = getView(R.id.ll_writeOff);
        returnLayout.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        ll_writeOff.setOnClickListener(this);
        // Must come after the getView calls, because initData writes to tvCacheSize and
        // tv_version.
        initData();
    }

    @Override
    protected void initData() {
        // Shown if computing the cache size throws.
        String cacheSize = "0.0M";
        try {
            cacheSize = CacheDataManager.getTotalCacheSize(BaseApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText(cacheSize);
        // The string resource is a format that takes versionName as its argument.
        tv_version.setText(getResources().getString(R.string.youtay_version, versionName));
    }

    @Override
    public void onResume() {
        // Checked before super.onResume; when the user is not logged in, the screen finishes, and
        // super.onResume still runs as the framework requires.
        if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
            finish();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("SettingActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.ll_clear_cache:
                CacheDataManager.clearAllCache(BaseApplication.getContext());
                // Sets the label to the fixed empty value rather than measuring the cache again.
                tvCacheSize.setText("0.0M");
                break;
            case R.id.tv_agreement: //用户协议
                Intent agreementIntent = new Intent(SettingActivity.this, WebViewActivity.class);
                agreementIntent.putExtra("url", Constants.AGREEMENT_REGISTER_URL);
                agreementIntent.putExtra("title", "用户协议");
                startActivity(agreementIntent);
                break;
            case R.id.tv_privacy: //隐私政策
                Intent privacyIntent = new Intent(SettingActivity.this, WebViewActivity.class);
                privacyIntent.putExtra("url", Constants.PRIVACY_REGISTER_URL);
                privacyIntent.putExtra("title", "隐私政策");
                startActivity(privacyIntent);
                break;
            case R.id.ll_writeOff:
                startActivity(new Intent(this, WriteOffActivity.class));
                break;
        }
    }

}

/*
 * Requests an interstitial ad as soon as the activity is created, shows it on the load callback,
 * logs each ad event, and releases the loaded ad when the activity is destroyed.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseActivity;
import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.interstitial.InterstitialAd;
import com.unicom.xw08.ads.interstitial.InterstitialAdListener;
import com.unicom.xw08.model.AdRequest;

/**
 * 插屏广告 activity
 */
public class InterstitialAdActivity extends BaseActivity implements InterstitialAdListener {

    private static final String TAG = "InterstitialAdActivity";

    /**
     * Stays null until onInterstitialAdLoad fires, so onDestroy checks it before releasing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_video);
        setTitle("插屏广告");
        // The activity itself is the listener, so load, error, show, click and close events arrive
        // on the overrides below.
        XWAdSdk.loadInterstitialAd(this, new AdRequest.Builder().setCodeId("").build(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public void onError(int code, int subCode, String msg) {
        Log.d(TAG, "onError : " + subCode + " : " + msg);
    }

    @Override
    public void onInterstitialAdLoad(InterstitialAd interstitialAd) {
        Log.d(TAG, "onInterstitialAdLoad");

        mInterstitialAd = interstitialAd;
        // Shown as soon as it loads, with this activity as its host.
        mInterstitialAd.show(this);
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

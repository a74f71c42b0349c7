package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.config.EventMessage;
import com.syvilor.mall.utils.LogUtils;
import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAdListener;
import com.unicom.xw08.model.AdRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads a reward video from the extras and shows it as soon as it loads; closing the ad, or an ad
 * error, finishes the activity.
 */
public class RewardVideoAdActivity extends BaseActivity implements RewardVideoAdListener {
    private static final String TAG = "RewardVideoAdActivity";

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_video);
        String codeId = getIntent().getStringExtra("channel_id");
        String ext = getIntent().getStringExtra("ext");
        LogUtils.e("广告透传" + ext);
        // Orientation 1 is passed as given; codeId and ext are read from the "channel_id" and
        // "ext" extras and may be null if the caller omits them.
        XWAdSdk.loadRewardVideoAd(this, new AdRequest.Builder().setCodeId(codeId).setExt(ext).setOrientation(1).build(), this);
    }


    @Override
    protected void initView() {
        showProgressDialog(this, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onError(int code, int subCode, String msg) {
        // Without an ad there is nothing to watch or reward: the progress dialog from initView
        // closes and so does the activity.
        Log.d(TAG, "onError : " + subCode + " : " + msg);
        stopProgressDialog();
        finish();
    }

    @Override
    public void onRewardVideoAdLoad(RewardVideoAd ad) {
        Log.d(TAG, "onRewardVideoAdLoad");
        // Shows immediately on load, so the progress dialog stays until onAdShow.
        ad.show(this);
    }

    @Override
    public void onAdShow() {
        stopProgressDialog();
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
    }

    @Override
    public void onAdClosed() {
        finish();
        Log.d(TAG, "onAdClosed");
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoComplete");
    }


    /**
     * The reward is reported by posting "preferntial_video_event" with status 1 on the default
     * EventBus; subscribers must match that exact string.
     */
    @Override
    public void onReward(String msg) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setMessage("preferntial_video_event");
        eventMessage.setStatus(1);
        EventBus.getDefault().post(eventMessage);
    }
}

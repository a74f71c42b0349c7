// Part of the plain stand-in for the unicom xw08 ad SDK: the reward video ad's listener.
package com.unicom.xw08.ads.rewardvideo;

import com.unicom.xw08.AdListener;

public interface RewardVideoAdListener extends AdListener {
    void onRewardVideoAdLoad(RewardVideoAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onVideoComplete();

    void onReward(String ext);
}

// Part of the plain stand-in for the unicom xw08 ad SDK: a reward video, shown over the activity; after
// Placeholder.SHOW_MILLIS it is complete, rewards with the request's ext and closes.
package com.unicom.xw08.ads.rewardvideo;

import android.app.Activity;

import com.unicom.xw08.Placeholder;

public class RewardVideoAd {

    private final RewardVideoAdListener listener;
    private final String ext;

    public RewardVideoAd(RewardVideoAdListener listener, String ext) {
        this.listener = listener;
        this.ext = ext;
    }

    public void show(Activity activity) {
        Placeholder shown = new Placeholder(activity, v -> listener.onAdClicked());
        listener.onAdShow();
        shown.closeLater(() -> {
            listener.onVideoComplete();
            listener.onReward(ext);
            listener.onAdClosed();
        });
    }
}

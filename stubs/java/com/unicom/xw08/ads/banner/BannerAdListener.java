// Part of the plain stand-in for the unicom xw08 ad SDK: the banner ad's listener.
package com.unicom.xw08.ads.banner;

import android.view.View;

import com.unicom.xw08.AdListener;

public interface BannerAdListener extends AdListener {
    void onBannerAdLoad(BannerAd ad);

    void onAdShow();

    void onAdClicked(View view);
}

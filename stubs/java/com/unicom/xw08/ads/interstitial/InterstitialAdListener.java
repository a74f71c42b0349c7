// Part of the plain stand-in for the unicom xw08 ad SDK: the interstitial ad's listener.
package com.unicom.xw08.ads.interstitial;

import com.unicom.xw08.AdListener;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialAdLoad(InterstitialAd ad);

    void onAdClicked();

    void onAdShow();

    void onAdClosed();
}

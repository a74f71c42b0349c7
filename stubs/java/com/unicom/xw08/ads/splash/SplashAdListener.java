// Part of the plain stand-in for the unicom xw08 ad SDK: the splash ad's listener.
package com.unicom.xw08.ads.splash;

import com.unicom.xw08.AdListener;

public interface SplashAdListener extends AdListener {
    void onSplashAdLoad(SplashAd ad);

    void onAdClicked();

    void onAdShow();

    void onAdClosed();
}

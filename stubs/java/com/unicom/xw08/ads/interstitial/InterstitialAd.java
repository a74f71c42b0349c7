// Part of the plain stand-in for the unicom xw08 ad SDK: an interstitial ad, shown over the activity
// until it closes itself after Placeholder.SHOW_MILLIS.
package com.unicom.xw08.ads.interstitial;

import android.app.Activity;

import com.unicom.xw08.Placeholder;

public class InterstitialAd {

    private final InterstitialAdListener listener;
    private Placeholder shown;

    public InterstitialAd(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        shown = new Placeholder(activity, v -> listener.onAdClicked());
        listener.onAdShow();
        shown.closeLater(listener::onAdClosed);
    }

    public void destroy() {
        if (shown != null) shown.remove();
    }
}

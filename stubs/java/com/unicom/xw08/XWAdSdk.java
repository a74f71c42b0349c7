// Plain stand-in for the unicom xw08 ad SDK, which is not served. A request, whatever its code id, loads
// on the main looper and calls the load callback; showing puts a Placeholder on screen and runs the
// listener's path as a viewed ad would.
package com.unicom.xw08;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.unicom.xw08.ads.banner.BannerAd;
import com.unicom.xw08.ads.banner.BannerAdListener;
import com.unicom.xw08.ads.interstitial.InterstitialAd;
import com.unicom.xw08.ads.interstitial.InterstitialAdListener;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.ads.nativ.NativeAdListener;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAdListener;
import com.unicom.xw08.ads.splash.SplashAd;
import com.unicom.xw08.ads.splash.SplashAdListener;
import com.unicom.xw08.model.AdRequest;

import java.util.ArrayList;
import java.util.List;

import static com.unicom.xw08.Placeholder.MAIN;

public class XWAdSdk {

    public static void init(Application application, String appId) {
    }

    public static void init(Application application, String appId, String userId) {
    }

    public static void setUserId(String userId) {
    }

    /** Shows the splash in the container; it closes itself after Placeholder.SHOW_MILLIS. */
    public static void loadSplashAd(Activity activity, AdRequest request, ViewGroup container, SplashAdListener listener) {
        MAIN.post(() -> {
            Placeholder shown = new Placeholder(container, v -> listener.onAdClicked());
            listener.onSplashAdLoad(new SplashAd(shown));
            listener.onAdShow();
            shown.closeLater(listener::onAdClosed);
        });
    }

    public static void loadNativeAd(Activity activity, AdRequest request, NativeAdListener listener) {
        MAIN.post(() -> {
            List<NativeAd> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(1, request.adCount); i++) ads.add(new NativeAd(i, listener));
            listener.onNativeAdLoad(ads);
        });
    }

    public static void loadInterstitialAd(Activity activity, AdRequest request, InterstitialAdListener listener) {
        MAIN.post(() -> listener.onInterstitialAdLoad(new InterstitialAd(listener)));
    }

    public static void loadRewardVideoAd(Activity activity, AdRequest request, RewardVideoAdListener listener) {
        MAIN.post(() -> listener.onRewardVideoAdLoad(new RewardVideoAd(listener, request.ext)));
    }

    /** Shows the banner in the container until it is destroyed. */
    public static void loadBannerAd(Context context, AdRequest request, ViewGroup container, BannerAdListener listener) {
        MAIN.post(() -> {
            listener.onBannerAdLoad(new BannerAd(new Placeholder(container, listener::onAdClicked)));
            listener.onAdShow();
        });
    }
}

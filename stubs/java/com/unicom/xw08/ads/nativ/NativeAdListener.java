// Part of the plain stand-in for the unicom xw08 ad SDK: the native ad's listener.
package com.unicom.xw08.ads.nativ;

import android.view.View;

import com.unicom.xw08.AdListener;

import java.util.List;

public interface NativeAdListener extends AdListener {
    void onNativeAdLoad(List<NativeAd> ads);

    void onAdShow(NativeAd ad);

    void onAdClicked(NativeAd ad, View view);
}

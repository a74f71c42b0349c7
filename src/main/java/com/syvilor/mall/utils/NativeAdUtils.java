/*
 * One shared holder for preloaded native ads.
 */
package com.syvilor.mall.utils;

import com.unicom.xw08.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载的信息流广告：status 1 表示 nativeAds 已可用
 */
public class NativeAdUtils {

    /**
     * Created eagerly, so every caller shares these public fields.
     */
    private static final NativeAdUtils INSTANCE = new NativeAdUtils();

    public int status;
    public List<NativeAd> nativeAds = new ArrayList<>();

    public static NativeAdUtils getInstance() {
        return INSTANCE;
    }
}

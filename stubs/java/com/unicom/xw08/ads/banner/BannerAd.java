// Part of the plain stand-in for the unicom xw08 ad SDK: a banner ad shown in its container.
package com.unicom.xw08.ads.banner;

import com.unicom.xw08.Placeholder;

public class BannerAd {

    private final Placeholder shown;

    public BannerAd(Placeholder shown) {
        this.shown = shown;
    }

    public void destroy() {
        shown.remove();
    }
}

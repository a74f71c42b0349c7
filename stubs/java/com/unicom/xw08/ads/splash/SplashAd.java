// Part of the plain stand-in for the unicom xw08 ad SDK: a splash ad shown in its container.
package com.unicom.xw08.ads.splash;

import com.unicom.xw08.Placeholder;

public class SplashAd {

    private final Placeholder shown;

    public SplashAd(Placeholder shown) {
        this.shown = shown;
    }

    public void destroy() {
        shown.remove();
    }
}

// Stand-in for Banner 1.4.x (com.youth.banner, not served): a tap on the banner's current image.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

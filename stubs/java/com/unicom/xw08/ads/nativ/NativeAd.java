// Part of the plain stand-in for the unicom xw08 ad SDK: a native ad the app lays out itself, a title, a
// text and a plain image (no video); registering its views shows it and wires their clicks to the listener
// until the ad is destroyed.
package com.unicom.xw08.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import com.unicom.xw08.model.VideoOption;

public class NativeAd {

    /** A plain orange image. */
    private static final String IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mP4WsNAEmIY1TAoNAAAXY7PkWlOXuAAAAAASUVORK5CYII=";

    private final int number;
    private final NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(int number, NativeAdListener listener) {
        this.number = number;
        this.listener = listener;
    }

    public String getTitle() {
        return "广告 " + number;
    }

    public String getDesc() {
        return "信息流广告的文字 " + number;
    }

    public String getImageUrl() {
        return IMAGE;
    }

    public String getIconUrl() {
        return IMAGE;
    }

    /** An image ad; 4 would be a video. */
    public int getCreativeType() {
        return 2;
    }

    public View getVideoView() {
        return null;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setNativeVideoListener(NativeVideoListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, View... clickViews) {
        listener.onAdShow(this);
        for (View view : clickViews) view.setOnClickListener(v -> {
            if (!destroyed) listener.onAdClicked(this, v);
        });
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    public interface NativeVideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode, String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoStop();

        void onVideoClicked();
    }
}

/*
 * Loads up to three native ads through XWAdSdk when the activity is created and renders the first
 * one into the layout. initCreate starts the request with this activity as listener.
 * onNativeAdLoad stores the first ad in nativeAd and passes it to bindNativeAd, which fills text
 * and images, attaches the SDK's video view for creative type 4, and registers the container views
 * with the ad. onResume forwards to nativeAd.resume() once an ad has been stored; the remaining
 * callbacks only log.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseActivity;
import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.ads.nativ.NativeAdListener;
import com.unicom.xw08.model.AdRequest;
import com.unicom.xw08.model.VideoOption;

import java.util.List;

public class NativeAdActivity extends BaseActivity implements NativeAdListener {

  private static final String TAG = NativeAdActivity.class.getSimpleName();
  /**
   * Null until onNativeAdLoad runs, which is why onResume checks it before calling resume.
   */
  private NativeAd nativeAd;

  @Override
  protected void initCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_native);
    setTitle("信息流");

    //创建原生广告
    AdRequest adRequest = new AdRequest.Builder()
            .setCodeId("YOUR_NATIVE_AD_CODE_ID")//广告位ID
            .setAdCount(3)//请求广告数量
            .build();
    // The load is asynchronous; its outcome comes back through onNativeAdLoad or onError on this
    // instance.
    XWAdSdk.loadNativeAd(NativeAdActivity.this, adRequest, this);
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {

  }

  @Override
  public void onError(int code, int subCode, String msg) {
    // Only subCode and msg are logged; code is dropped.
    Log.d(TAG, "onError : " + subCode + " : " + msg);
  }

  @Override
  public void onNativeAdLoad(List<NativeAd> ads) {
    Log.d(TAG, "onNativeAdLoad");
    // Only the first returned ad is bound and kept; any others are ignored.
    nativeAd = ads.get(0);
    bindNativeAd(nativeAd);
  }

  private void bindNativeAd(NativeAd ad) {
    // Views are looked up on each bind, so the layout set in initCreate must contain all of these
    // ids.
    ViewGroup container = findViewById(R.id.container);
    ViewGroup adContainer = findViewById(R.id.ad_container);
    TextView title = findViewById(R.id.title);
    TextView desc = findViewById(R.id.desc);
    ImageView icon = findViewById(R.id.icon);
    ImageView image = findViewById(R.id.image);
    // Glide loads both images asynchronously, tied to this activity's lifecycle.
    Glide.with(this).load(ad.getImageUrl()).into(image);
    Glide.with(this).load(ad.getIconUrl()).into(icon);
    title.setText(ad.getTitle());
    desc.setText(ad.getDesc());
    // The video view is attached only for creative type 4 and only when the SDK returns a non-null
    // view; other ads show just image and text.
    if (ad.getCreativeType() == 4) {
      ViewGroup video = findViewById(R.id.video_container);
      View videoView = ad.getVideoView();
      if (videoView != null) {
        video.addView(videoView);
        // 设置视频播放控制
        ad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .build());
        ad.setNativeVideoListener(new NativeAd.NativeVideoListener() {
          @Override
          public void onVideoLoad() {
            Log.d(TAG, "onVideoLoad ");
          }

          @Override
          public void onVideoError(int errorCode, int extraCode, String errorMsg) {

          }

          @Override
          public void onVideoStart() {
            Log.d(TAG, "onVideoStart ");
          }

          @Override
          public void onVideoPause() {
            Log.d(TAG, "onVideoPause ");
          }

          @Override
          public void onVideoResume() {
            Log.d(TAG, "onVideoResume ");
          }

          @Override
          public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete ");
          }

          @Override
          public void onVideoStop() {
            Log.d(TAG, "onVideoStop ");
          }

          @Override
          public void onVideoClicked() {

          }
        });
      }
    }
    // Runs for every creative type, after the views are filled, handing the outer and ad
    // containers to the SDK for interaction.
    ad.registerViewForInteraction(container, adContainer);
  }

  @Override
  public void onAdShow(NativeAd ad) {
    Log.d(TAG, "onAdShow ");
  }

  @Override
  public void onAdClicked(NativeAd ad, View adView) {
    Log.d(TAG, "onAdClicked ");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (nativeAd != null) {
      nativeAd.resume();
    }
  }
}

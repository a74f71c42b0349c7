/*
 * Binds a list of goods rows in which each row is either a product card or a native ad slot,
 * chosen by the item type. Product rows load a rounded image, the name, the price and a purchase
 * count, and send row taps and buy-button taps to two optional listeners. Each bind of an ad row
 * requests one native ad. The load callback fills in the title and description, then either a
 * video view or a rounded image, and registers the layout for ad clicks. The ad layout's tag is
 * shared by the bind and the callback: it marks which row the holder shows so that a late callback
 * can be discarded, and later it holds the loaded ad so that the next bind can destroy it.
 */
package com.syvilor.mall.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.utils.CustomClickListener;
import com.syvilor.mall.utils.GlideRoundTransform;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.StringUtils;
import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.ads.nativ.NativeAdListener;
import com.unicom.xw08.model.AdRequest;
import com.unicom.xw08.model.VideoOption;

import java.util.List;

public class IntegralShopListAdapter extends BaseQuickAdapter<IntegralGoodsModel, BaseViewHolder> {

    private static final String TAG = "NativeAdActivity";

    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private OnItemBuyListener onItemBuyListener;
    /**
     * Overwritten on every bind, so it refers to the layout of the most recently bound row only.
     */
    private LinearLayout parlayout;


    /**
     * The activity is kept because the ad load call needs it; the single item layout holds both
     * the goods section and the ad section, and each bind shows one of them.
     */
    public IntegralShopListAdapter(Activity activity) {
        super(R.layout.item_integral_shop);
        this.activity = activity;

    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, IntegralGoodsModel model) {
        parlayout = helper.getView(R.id.parlayout);
        LinearLayout adLayout = helper.getView(R.id.adLayout);
        LinearLayout goodLayout = helper.getView(R.id.goodLayout);

        // The ad layout's tag holds the row this holder shows, or the ad loaded for it; binding
        // the holder again destroys only that ad.
        if (adLayout.getTag() instanceof NativeAd) {
            ((NativeAd) adLayout.getTag()).destroy();
        }
        // The callback compares this tag by identity. If a holder bound for item A is rebound for
        // item B before A's ad arrives, the tag is B, so A's callback sees a mismatch and destroys
        // its ad.
        adLayout.setTag(model);


        // Item type 0 means a goods card; any other value shows an ad slot.
        if (model.getItemType() == 0) {

            goodLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
            ImageView img = helper.getView(R.id.img);
            TextView name = helper.getView(R.id.name);
            TextView tv_price = helper.getView(R.id.tv_price);
            TextView tv_people = helper.getView(R.id.tv_people);
            TextView buyBtn = helper.getView(R.id.buyBtn);


            //内容加载
            RequestOptions requestOptions1 = new RequestOptions()
                    .placeholder(R.mipmap.shop_icon_bg)
                    .error(R.mipmap.shop_icon_bg)
                    .transform(new GlideRoundTransform(mContext, 10));
            // When the context check fails, no load starts and the image view keeps whatever it
            // showed before.
            if (ImageLoaderUtils.assertValidRequest(mContext)) {
                Glide.with(mContext).load(model.getOriginalImg()).apply(requestOptions1).into(img);
            }

            name.setText(model.getGoodsName());
            tv_price.setText(model.getPtbPrice());

            // A null, empty or whitespace-only count shows as zero; otherwise the raw string gets
            // the suffix, so "12" becomes "12人已兑换".
            if (StringUtils.isTrimEmpty(model.getNumberPurchased())) {
                tv_people.setText("0人已兑换");
            } else {
                tv_people.setText(model.getNumberPurchased() + "人已兑换");
            }

            // The listener is created per bind and captures this row's model. The listener field
            // is read at tap time, so a listener set after binding still receives taps.
            helper.itemView.setOnClickListener(new CustomClickListener() {
                @Override
                protected void onSingleClick() {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(model);
                    }
                }
            });

            // The buy button uses a plain click listener, not the row's custom one, and reports
            // the same model to the buy callback.
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemBuyListener != null) {
                        onItemBuyListener.onItemClick(model);
                    }
                }
            });

        } else {

            goodLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);

            ViewGroup video_container = helper.getView(R.id.video_container); //视频容器
            ImageView adImg = helper.getView(R.id.adImg); //图片容器
            TextView adTitle = helper.getView(R.id.adTitle);
            TextView adDesc = helper.getView(R.id.adDesc);

            // A new request goes out on every bind, so scrolling away and back to an ad row loads
            // a fresh ad.
            AdRequest adRequest = new AdRequest.Builder()
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setAdCount(1)//设置信息流广告请求数量
                    .build();

            // The callback arrives after load, by which time this holder may have been recycled
            // for another item or the screen closed; then the ad is destroyed unshown.
            XWAdSdk.loadNativeAd(activity, adRequest, new NativeAdListener() {
                @Override
                public void onNativeAdLoad(List<NativeAd> list) {
                    // 广告数据返回后的回调，取第一条广告填充到广告位
                    Log.d(TAG, "onNativeAdLoad");
                    // Assumes the list holds at least one ad; an empty list throws here.
                    if (adLayout.getTag() != model || !ImageLoaderUtils.assertValidRequest(mContext)) {
                        list.get(0).destroy();
                        return;
                    }
                    // Only the first ad of the returned list is used.
                    NativeAd nativeAd = list.get(0);
                    // Storing the ad in the tag lets the next bind of this holder destroy it
                    // before it reuses the views.
                    adLayout.setTag(nativeAd);
                    adTitle.setText(nativeAd.getTitle());
                    adDesc.setText(nativeAd.getDesc());

                    // 4 为视频广告
                    if (nativeAd.getCreativeType() == 4) {
                        // 视频广告单独处理
                        video_container.setVisibility(View.VISIBLE);
                        adImg.setVisibility(View.GONE);

                        // If a video ad returns no view, it falls through to the image path, like
                        // other creative types.
                        View VideoView = nativeAd.getVideoView();
                        if (VideoView != null) {
                            // The container is cleared first, so a rebind of the same holder shows
                            // only its newest video.
                            video_container.removeAllViews();
                            video_container.addView(VideoView);

                            // The video options and listener are set only when a video view was
                            // added.
                            nativeAd.setVideoOption(new VideoOption.Builder()

                                    .setAutoPlayPolicy(0) // 设置视频的播放策略

                                    .setAutoPlayMuted(true) // 设置自动播放时是否静音

                                    .build());

                            // Every callback here only writes a log line.
                            nativeAd.setNativeVideoListener(new NativeAd.NativeVideoListener() {
                                @Override
                                public void onVideoClicked() {
                                    Log.d(TAG, "onVideoClicked");
                                }

                                @Override
                                public void onVideoError(int what, int extra, String message) {
                                    Log.d(TAG, "onVideoError :" + what + "," + extra + "," + message);
                                }

                                @Override
                                public void onVideoComplete() {
                                    Log.d(TAG, "onVideoComplete ");
                                }

                                @Override
                                public void onVideoLoad() {
                                    Log.d(TAG, "onVideoLoad ");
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
                                public void onVideoStart() {
                                    Log.d(TAG, "onVideoStart ");
                                }

                                @Override
                                public void onVideoStop() {
                                    Log.d(TAG, "onVideoStop ");
                                }
                            });
                        } else {
                            video_container.setVisibility(View.GONE);
                            adImg.setVisibility(View.VISIBLE);

                            RequestOptions options = new RequestOptions()
                                    .transform(new GlideRoundTransform(mContext, 10));

                            // The context check at the top of the callback covers this load, so
                            // none is repeated here.
                            Glide.with(mContext)
                                    .load(nativeAd.getImageUrl())
                                    .apply(options)
                                    .into(adImg);

                            Log.d(TAG, "getImageUrl2=" + nativeAd.getImageUrl());
                        }
                    } else {
                        // 其他类型广告


                        video_container.setVisibility(View.GONE);
                        adImg.setVisibility(View.VISIBLE);

                        RequestOptions options = new RequestOptions()
                                .transform(new GlideRoundTransform(mContext, 10));

                        Glide.with(mContext)
                                .load(nativeAd.getImageUrl())
                                .apply(options)
                                .into(adImg);

                        Log.d(TAG, "getImageUrl1=" + nativeAd.getImageUrl());
                    }
                    // Runs for video and image ads alike, with the whole ad layout and the image
                    // view passed in.
                    nativeAd.registerViewForInteraction(adLayout, adImg);
                }

                // Click and show events only write a log line; ad clicks do not reach the item
                // listeners.
                @Override
                public void onAdClicked(NativeAd nativeAd, View view) {
                    // 广告点击的回调
                    Log.d(TAG, "onAdClicked ");

                }

                @Override
                public void onAdShow(NativeAd nativeAd) {
                    // 广告渲染展示时的回调
                    Log.d(TAG, "onAdShow ");
                }

                // Nothing is cleared on error, so the ad views keep whatever this holder last
                // showed.
                @Override
                public void onError(int code, int errorCode, String message) {
                    // 信息流广告请求错误或异常的回调
                    Log.d(TAG, "onError : " + errorCode + " : " + message);
                }


            });
        }
    }

    /**
     * Passing null clears the listener, and row taps then do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Setter for the buy-button callback; null clears it and taps then
     * do nothing.
     */
    public void setOnItemBuyListener(OnItemBuyListener listener) {
        this.onItemBuyListener = listener;
    }


    /**
     * Both interfaces receive the bound model; this one is fired by the buy button, the other by a
     * tap on the row.
     */
    public interface OnItemBuyListener {
        void onItemClick(IntegralGoodsModel model);
    }

    public interface OnItemClickListener {
        void onItemClick(IntegralGoodsModel model);
    }


}

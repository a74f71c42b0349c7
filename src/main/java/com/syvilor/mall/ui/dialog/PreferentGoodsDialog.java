/*
 * Bottom-anchored dialog that shows a four-column grid of IntegralGoodsModel items, with a banner
 * ad loaded into a container under it. The list, type and activityId from the constructor go to a
 * PreferentialGoodsAdapter when the view is built, and the ad request starts in the same step.
 * Once the ad loads, mBannerAd keeps it so that the close button or a cancel can destroy it.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.mall.R;
import com.syvilor.mall.adapter.PreferentialGoodsAdapter;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.banner.BannerAd;
import com.unicom.xw08.ads.banner.BannerAdListener;
import com.unicom.xw08.model.AdRequest;

import java.util.List;

public class PreferentGoodsDialog extends Dialog {

    private Activity context;
    private RecyclerView recyclerView;
    private List<IntegralGoodsModel> beans;
    private PreferentialGoodsAdapter adapter;
    private int type=0;
    private String activityId;
    private FrameLayout container;
    /**
     * Null until onBannerAdLoad runs, and stays null if loading fails or the dialog closes first,
     * which is why both close paths check it.
     */
    private BannerAd mBannerAd;

    public PreferentGoodsDialog(Activity context, List<IntegralGoodsModel> beans, int type, String activityId) {
        super(context, R.style.dialog_corner_bg);
        this.context = context;
        this.beans = beans;
        this.type = type;
        this.activityId = activityId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_preferent_goods, null);
        setContentView(view);
        initView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 80% of the screen height at full width, e.g. a 2400-pixel-tall screen gives a 1920-pixel
        // window.
        params.height = (int) (displayMetrics.heightPixels * 0.8);
        params.width = displayMetrics.widthPixels;
        dialogWindow.setAttributes(params);
        // Outside taps cancel the dialog, which runs the cancel listener set in initView.
        setCanceledOnTouchOutside(true);
    }

    private static final String TAG = "BannerAdActivity";

    private void initView(View view) {
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not trigger the cancel listener, so the close button destroys the
                // ad itself.
                if(mBannerAd!=null){
                    mBannerAd.destroy();
                }

                dismiss();
            }
        });
        // Back or a tap outside cancels the dialog without the close button; the ad goes too.
        setOnCancelListener(dialog -> {
            if(mBannerAd!=null){
                mBannerAd.destroy();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        // Four columns, so e.g. ten items fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new PreferentialGoodsAdapter(type,activityId);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(beans);
        // The SDK renders the banner into this container; of the listener callbacks below only
        // onBannerAdLoad changes state, the rest just log.
        container = view.findViewById(R.id.container);
        // 1.创建AdRequest，用来描述一次广告请求的参数
        AdRequest adRequest = new AdRequest.Builder().setCodeId("YOUR_AD_CODE_ID").build();
        // 2.加载Banner广告
        XWAdSdk.loadBannerAd(context, adRequest, container, new BannerAdListener() {
            @Override
            public void onBannerAdLoad(BannerAd bannerAd) {
                Log.d(TAG, "onBannerAdLoad");
                // Kept so either close path can destroy the ad.
                mBannerAd = bannerAd;
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked(View view) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onError(int code, int errorCode, String message) {
                // A failed load is only logged; the goods grid is unaffected and mBannerAd stays
                // null.
                Log.d(TAG, "onError : " + errorCode + " : " + message);
            }
        });
    }
}

package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseActivity;
import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.splash.SplashAd;
import com.unicom.xw08.ads.splash.SplashAdListener;
import com.unicom.xw08.model.AdRequest;

/**
 * Shows a splash ad into the container and finishes once the ad closes (or fails to load) and the
 * activity is in the foreground.
 */
public class SplashAdActivity extends BaseActivity implements SplashAdListener {

    private static final String TAG = "SplashAdActivity";

    /**
     * Set in onResume and cleared in onPause, so next() only finishes while the activity is
     * visible; otherwise it arms the flag and onResume finishes later.
     */
    public boolean canJump = false;
    private ViewGroup mContainer;
    private SplashAd mSplashAd;


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_video);
        mContainer = findViewById(R.id.container);
        XWAdSdk.loadSplashAd(this,
                new AdRequest.Builder()
                        .setCodeId("YOUR_AD_CODE_ID")
                        .build(),
                mContainer,
                this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    @Override
    public void onError(int code, int subCode, String msg) {
        Log.d(TAG, "onError : " + subCode + " : " + msg);
        // The ad error callback may arrive off the main thread, so the toast and next() are posted
        // to the main looper; without an ad the splash moves on as if it had closed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SplashAdActivity.this, subCode + " " + msg, Toast.LENGTH_LONG).show();
                next();
            }
        });
    }
    /**
     * Field initialisers run during construction, so this handler exists before any SDK callback
     * despite being declared here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    public void onSplashAdLoad(SplashAd splashAd) {
        this.mSplashAd = splashAd;
        Log.d(TAG, "onSplashAdLoad");
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
        next();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.canJump) {
            //splashAd 已经被跳过，调用next
            this.next();
        }
        this.canJump = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.canJump = false;
    }

    private void next() {
        if (this.canJump) {
            this.loadMainActivity();
        } else {
            this.canJump = true;
        }
    }

    /**
     * 加载主页面
     */
    private void loadMainActivity() {
        // Only finishes this activity; no other screen is started here.
        finish();
    }
}

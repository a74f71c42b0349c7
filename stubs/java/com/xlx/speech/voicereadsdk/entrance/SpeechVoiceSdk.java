// Plain stand-in for the xlx speech voice-ad SDK, which is not served: a load succeeds with the ad's reward amount and
// the counts of ads played and left of ADS_A_DAY (counted from init(), the only place that resets them); showing puts a plain placeholder with the app's reward on screen and reports it shown,
// rewarded and closed, as a played ad would.
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceSdk {

    /** Voice ads a user may play a day, and what one pays (the app divides it by 1000). */
    static final int ADS_A_DAY = 3;
    static final float MONEY = 2500f;
    static final long PLAY_MILLIS = 2000;

    private static final AdManger MANAGER = new AdManger();

    public static void init(Application application, VoiceConfig config) {
        MANAGER.played = 0;
        MANAGER.loaded = false;
    }

    public static AdManger getAdManger() {
        return MANAGER;
    }

    public static class AdManger {

        private int played;
        private boolean loaded;
        private final Handler main = new Handler(Looper.getMainLooper());

        public void loadVoiceAd(Activity activity, AdSlot slot, VoiceAdLoadListener listener) {
            main.post(() -> {
                loaded = true;
                listener.onAdLoadSuccess(MONEY, played + 1, ADS_A_DAY - played - 1);
            });
        }

        public void showVoiceAd(Activity activity, VoiceAdListener listener) {
            if (!loaded) {
                listener.onAdError(3002);
                return;
            }
            loaded = false;
            played++;
            AdReward reward = listener.getRewardInfo(MONEY, new AdReward(), 1);
            TextView placeholder = new TextView(activity);
            placeholder.setText("语音广告\n奖励 " + reward);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
            placeholder.setMinHeight(600);
            Dialog ad = new Dialog(activity);
            ad.setContentView(placeholder);
            ad.show();
            listener.onAdShow();
            String orderId = "voice" + System.currentTimeMillis();
            main.postDelayed(() -> {
                listener.onRewardVerify(orderId, MONEY, 1);
                ad.dismiss();
                listener.onAdClose();
            }, PLAY_MILLIS);
        }
    }
}

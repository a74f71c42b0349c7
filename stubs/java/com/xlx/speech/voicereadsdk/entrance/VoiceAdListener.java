// Plain stand-in for the xlx speech voice-ad SDK, which is not served: what a shown voice ad reports.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public interface VoiceAdListener {

    void onAdShow();

    void onAdError(int errorCode);

    void onAdClose();

    void onRewardVerify(String orderId, float totalMoney, int status);

    AdReward getRewardInfo(float totalMoney, AdReward adReward, int status);
}

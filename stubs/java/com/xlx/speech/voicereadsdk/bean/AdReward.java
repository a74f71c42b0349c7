// Plain stand-in for the xlx speech voice-ad SDK, which is not served: the reward the ad screen shows, as the app names and counts it.
package com.xlx.speech.voicereadsdk.bean;

public class AdReward {

    private String rewardName = "";
    private float rewardCount;

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }

    @Override
    public String toString() {
        return rewardCount + rewardName;
    }
}

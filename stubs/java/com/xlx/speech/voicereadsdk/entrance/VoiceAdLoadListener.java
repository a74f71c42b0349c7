// Plain stand-in for the xlx speech voice-ad SDK, which is not served: the result of loading a voice ad.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {

    void onAdLoadSuccess(float money, int currCount, int leftCount);

    void onAdLoadError(int errorCode, String errorMsg);
}

// Plain stand-in for the xlx speech voice-ad SDK, which is not served: its start does nothing, so the app's code runs.
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Application;

import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceSdk {

    public static void init(Application application, VoiceConfig config) {
    }
}

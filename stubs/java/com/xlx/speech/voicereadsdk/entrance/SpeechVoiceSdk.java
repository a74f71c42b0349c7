// Plain stand-in for the xlx speech voice-ad SDK, which is not served: it keeps its configuration so the app's code runs.
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Application;

import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceSdk {

    private static VoiceConfig config;

    public static void init(Application application, VoiceConfig config) {
        SpeechVoiceSdk.config = config;
    }
}

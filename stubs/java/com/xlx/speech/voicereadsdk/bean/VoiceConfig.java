// Plain stand-in for the xlx speech voice-ad SDK, which is not served: the configuration the app builds for it.
package com.xlx.speech.voicereadsdk.bean;

public class VoiceConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appSecret(String appSecret) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public VoiceConfig build() {
            return new VoiceConfig();
        }
    }
}

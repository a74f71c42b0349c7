// Plain stand-in for the xlx speech voice-ad SDK, which is not served: the ad slot the app asks for.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {

    public static class Builder {

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder resourceId(String resourceId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}

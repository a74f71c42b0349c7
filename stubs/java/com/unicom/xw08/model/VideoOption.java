// Part of the plain stand-in for the unicom xw08 ad SDK: video options, which its ads (no video) don't use.
package com.unicom.xw08.model;

public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}

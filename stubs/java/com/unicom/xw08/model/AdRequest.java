// Part of the plain stand-in for the unicom xw08 ad SDK: an ad request (code id, ad count, ext).
package com.unicom.xw08.model;

public class AdRequest {

    public final String codeId;
    public final String ext;
    public final int adCount;

    private AdRequest(Builder builder) {
        codeId = builder.codeId;
        ext = builder.ext;
        adCount = builder.adCount;
    }

    public static class Builder {
        private String codeId;
        private String ext;
        private int adCount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        /** The stand-in's placeholder fills the screen either way. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

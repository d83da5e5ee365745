/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a native express
 * request. Only the image size is kept: it is the size a render reports.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotNative {
    private final int imageWidth;
    private final int imageHeight;

    private GMAdSlotNative(Builder builder) {
        this.imageWidth = builder.imageWidth;
        this.imageHeight = builder.imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public static final class Builder {
        private int imageWidth;
        private int imageHeight;

        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        /**
         * Ignored: a load here always delivers exactly one ad, where the real SDK may deliver up
         * to this many.
         */
        public Builder setAdCount(int adCount) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}

/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a banner request,
 * of which the stand-in keeps the image size (in dp) that its banner view takes.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotBanner {
    private final int imageWidth;
    private final int imageHeight;

    private GMAdSlotBanner(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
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

        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(imageWidth, imageHeight);
        }
    }
}

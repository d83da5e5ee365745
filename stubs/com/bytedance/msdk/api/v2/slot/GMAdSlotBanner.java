/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a banner request.
 * The stand-in acts on none of its settings, so the builder does not keep them.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotBanner {
    private GMAdSlotBanner() {
    }

    public static final class Builder {
        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner();
        }
    }
}

/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a full-screen
 * interstitial request. The stand-in acts on none of its settings, so the builder does not keep
 * them.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotInterstitialFull {
    private GMAdSlotInterstitialFull() {
    }

    public static final class Builder {
        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}

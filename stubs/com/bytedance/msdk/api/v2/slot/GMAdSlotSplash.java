/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a splash request;
 * the stand-in keeps none of its settings.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotSplash {
    private GMAdSlotSplash() {
    }

    public static final class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public Builder setSplashButtonType(int buttonType) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}

/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a splash request.
 * Only the time-out is kept: a load with a time-out of 0 or less times out.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotSplash {
    private final int timeOut;

    private GMAdSlotSplash(Builder builder) {
        this.timeOut = builder.timeOut;
    }

    /** In milliseconds. */
    public int getTimeOut() {
        return timeOut;
    }

    public static final class Builder {
        private int timeOut;

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setSplashButtonType(int buttonType) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}

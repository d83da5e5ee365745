/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a reward video
 * request. Only the custom data and user id are kept; a reward carries the custom data.
 */
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public final class GMAdSlotRewardVideo {
    private final Map<String, String> customData;
    private final String userId;

    private GMAdSlotRewardVideo(Builder builder) {
        this.customData = builder.customData;
        this.userId = builder.userId;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public String getUserID() {
        return userId;
    }

    public static final class Builder {
        private Map<String, String> customData;
        private String userId;

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}

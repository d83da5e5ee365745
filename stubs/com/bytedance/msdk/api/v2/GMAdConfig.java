/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): the app settings
 * the SDK is initialised with.
 */
package com.bytedance.msdk.api.v2;

public final class GMAdConfig {
    private final String appId;
    private final String appName;

    private GMAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static final class Builder {
        private String appId;
        private String appName;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}

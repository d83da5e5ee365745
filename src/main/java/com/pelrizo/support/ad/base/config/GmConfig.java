/*
 * Immutable holder of one SDK's appid, used for both the gm and tt entries of AppConfig.
 */
package com.pelrizo.support.ad.base.config;

/** The app id of one ad network's SDK. */
public final class GmConfig {
    private final String appid;

    public GmConfig(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }
}

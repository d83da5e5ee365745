/*
 * Holds the app-wide ad setup in one singleton. init stores the AppConfig and the ordered list of
 * ad networks that later lookups read, while a static HostConfig holds the placement config. The
 * fields are volatile, so values set by init on one thread are seen by loaders on worker threads.
 */
package com.pelrizo.support.ad.base;

import android.content.pm.ApplicationInfo;

import com.pelrizo.support.ad.base.adapter.AdNetworkAdapter;
import com.pelrizo.support.ad.base.config.AppConfig;
import com.pelrizo.support.ad.base.config.HostConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's setup of the ad libraries, made once by the app at its start. */
public final class AdEnvironment {
    public static final AdEnvironment INSTANCE = new AdEnvironment();
    /** The ad key of the splash placement. */
    public static final String SPLASH_AD_KEY = "splash";

    private static final HostConfig hostConfig = new HostConfig();

    private volatile AppConfig config;
    private volatile List<AdNetworkAdapter> adapters = Collections.emptyList();

    private AdEnvironment() {
    }

    /** Sets the app's config and the ad networks that serve its placements, in the order asked. */
    public void init(AppConfig config, AdNetworkAdapter... adapters) {
        this.config = config;
        // Arrays.asList gives a fixed-size list backed by the varargs array; with no adapters it
        // is empty, and then no network answers any placement.
        this.adapters = Arrays.asList(adapters);
    }

    public List<AdNetworkAdapter> getAdapters() {
        return adapters;
    }

    public AppConfig getConfig() {
        return config;
    }

    /** Whether the app is built debuggable. */
    public boolean isDebug() {
        // Needs init first: config is null before init, and this call then throws.
        return (config.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static HostConfig getHostConfig() {
        return hostConfig;
    }

    public static HostConfig.Placement getSplashConfig() {
        return hostConfig.getPlacement(SPLASH_AD_KEY);
    }
}

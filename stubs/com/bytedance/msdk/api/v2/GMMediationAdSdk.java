/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): initialize makes
 * the config ready, tells the registered config callbacks, and lets the ad loads run; until then
 * loads wait.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class GMMediationAdSdk {
    private static final Set<GMSettingConfigCallback> callbacks = new LinkedHashSet<>();
    private static final List<Runnable> waitingLoads = new ArrayList<>();
    private static boolean ready;
    private static GMAdConfig config;

    private GMMediationAdSdk() {
    }

    /**
     * Makes the config ready, then calls each callback registered at this moment once on the main
     * thread (unless it is unregistered before that runs) and runs the loads that were waiting.
     * Later calls do nothing.
     */
    public static synchronized void initialize(Context context, GMAdConfig adConfig) {
        if (ready) {
            return;
        }
        ready = true;
        config = adConfig;
        for (GMSettingConfigCallback callback : new ArrayList<>(callbacks)) {
            post(() -> {
                if (isRegistered(callback)) {
                    callback.configLoad();
                }
            });
        }
        waitingLoads.forEach(GMMediationAdSdk::post);
        waitingLoads.clear();
    }

    public static synchronized boolean configLoadSuccess() {
        return ready;
    }

    public static synchronized GMAdConfig getConfig() {
        return config;
    }

    /** Registering the same callback again keeps it once. Once the config is ready it is only kept. */
    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Used by the stand-in ad classes to answer a loadAd: once the config is ready, runs answer on
     * the main looper with null, or with the error that fails a null or blank advert id.
     */
    public static synchronized void runLoad(String advertId, Consumer<AdError> answer) {
        Runnable load = () -> answer.accept(advertId == null || advertId.isBlank()
                ? new AdError(AdError.ERROR_CODE_BLANK_ADVERT_ID, "advert id is blank")
                : null);
        if (ready) {
            post(load);
        } else {
            waitingLoads.add(load);
        }
    }

    /** For tests: back to the state before initialize, with no callbacks, waiting loads or forced failures. */
    public static synchronized void reset() {
        ready = false;
        config = null;
        callbacks.clear();
        waitingLoads.clear();
        GMNativeAd.nextRenderError = null;
        GMSplashAd.nextLoadTimesOut = false;
    }

    private static synchronized boolean isRegistered(GMSettingConfigCallback callback) {
        return callbacks.contains(callback);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

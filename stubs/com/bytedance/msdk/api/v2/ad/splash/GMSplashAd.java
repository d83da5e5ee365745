/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a splash ad. A
 * load succeeds, or times out when a test has set nextLoadTimesOut (the next load then times out as
 * on a slow network, and the flag clears); showAd then adds a plain View to the container and calls onAdShow, or onAdShowFail when nothing is loaded. click(), skip() and
 * dismiss() deliver to the listener what the real SDK reports on its own while the splash shows.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public final class GMSplashAd {
    public static boolean nextLoadTimesOut;

    private final Activity activity;
    private final String advertId;
    private GMSplashAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String advertId) {
        this.activity = activity;
        this.advertId = advertId;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        boolean timesOut = nextLoadTimesOut;
        nextLoadTimesOut = false;
        GMMediationAdSdk.runLoad(advertId, error -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                callback.onSplashAdLoadFail(error);
            } else if (timesOut) {
                callback.onAdLoadTimeout();
            } else {
                ready = true;
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        boolean wasReady = ready;
        ready = false;
        if (wasReady) {
            container.addView(new View(activity));
        }
        if (listener == null) {
            return;
        }
        if (wasReady) {
            listener.onAdShow();
        } else {
            listener.onAdShowFail(new AdError(AdError.ERROR_CODE_NOT_READY, "ad is not ready"));
        }
    }

    public void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void skip() {
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    public void dismiss() {
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    /** Makes the ad not ready and drops the listener; a load still waiting then never answers. */
    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}

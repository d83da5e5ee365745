/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a full-screen
 * interstitial. A load makes it ready; showAd uses it up and calls onInterstitialFullShow, or
 * onInterstitialFullShowFail when it is not ready. click(), close(), skip(), complete() and
 * failVideo() deliver to the listener what the real SDK reports on its own while the ad plays;
 * onScreen() gives the ad shown last until it closes, as a user would find it on screen.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public final class GMInterstitialFullAd {
    private static GMInterstitialFullAd onScreen;

    private final String advertId;
    private GMInterstitialFullAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public GMInterstitialFullAd(Activity activity, String advertId) {
        this.advertId = advertId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        GMMediationAdSdk.runLoad(advertId, error -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                callback.onInterstitialFullLoadFail(error);
                return;
            }
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused here and nothing appears on screen, whereas the real SDK shows the
     * ad full screen over the activity it is given.
     */
    public void showAd(Activity activity) {
        boolean wasReady = ready;
        ready = false;
        if (listener == null) {
            return;
        }
        if (wasReady) {
            onScreen = this;
            listener.onInterstitialFullShow();
        } else {
            listener.onInterstitialFullShowFail(new AdError(AdError.ERROR_CODE_NOT_READY, "ad is not ready"));
        }
    }

    public void click() {
        if (listener != null) {
            listener.onInterstitialFullClick();
        }
    }

    public static GMInterstitialFullAd onScreen() {
        return onScreen;
    }

    public void close() {
        onScreen = null;
        if (listener != null) {
            listener.onInterstitialFullClosed();
        }
    }

    public void skip() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    public void complete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void failVideo() {
        if (listener != null) {
            listener.onVideoError();
        }
    }

    /** Makes the ad not ready and drops the listener; a load still waiting then never answers. */
    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}

/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a banner ad whose
 * load gives a plain View of the slot's image size. show(), click() and close() deliver to the listener what the real SDK
 * reports on its own when the user sees, taps or closes the banner.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public final class GMBannerAd {
    private final Activity activity;
    private final String advertId;
    private GMBannerAdListener listener;
    private View bannerView;
    private boolean destroyed;

    public GMBannerAd(Activity activity, String advertId) {
        this.activity = activity;
        this.advertId = advertId;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        GMMediationAdSdk.runLoad(advertId, error -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                callback.onAdFailedToLoad(error);
                return;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            bannerView = new View(activity);
            bannerView.setMinimumWidth(Math.round(slot.getImageWidth() * density));
            bannerView.setMinimumHeight(Math.round(slot.getImageHeight() * density));
            callback.onAdLoaded();
        });
    }

    /** Null until a load succeeds, and again after destroy. */
    public View getBannerView() {
        return bannerView;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void close() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** Drops the view and the listener; a load still waiting then never answers. */
    public void destroy() {
        destroyed = true;
        bannerView = null;
        listener = null;
    }
}

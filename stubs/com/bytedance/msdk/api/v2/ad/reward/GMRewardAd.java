/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): a reward video.
 * A load makes it ready; showRewardAd uses it up and calls onRewardedAdShow, or
 * onRewardedAdShowFail when it is not ready. reward(verified), click(), skip(), complete(),
 * close() and failVideo() deliver to the listener what the real SDK reports on its own while the
 * video plays.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public final class GMRewardAd {
    private final String advertId;
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public GMRewardAd(Activity activity, String advertId) {
        this.advertId = advertId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        GMMediationAdSdk.runLoad(advertId, error -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                callback.onRewardVideoLoadFail(error);
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused and nothing appears on screen; only the listener hears of the show,
     * while the real SDK plays the video on that activity.
     */
    public void showRewardAd(Activity activity) {
        boolean wasReady = ready;
        ready = false;
        if (listener == null) {
            return;
        }
        if (wasReady) {
            listener.onRewardedAdShow();
        } else {
            listener.onRewardedAdShowFail(new AdError(AdError.ERROR_CODE_NOT_READY, "ad is not ready"));
        }
    }

    /** The RewardItem carries the custom data of the slot last given to loadAd. */
    public void reward(boolean verified) {
        if (listener != null) {
            listener.onRewardVerify(new RewardItem(verified, slot.getCustomData()));
        }
    }

    public void click() {
        if (listener != null) {
            listener.onRewardClick();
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

    public void close() {
        if (listener != null) {
            listener.onRewardedAdClosed();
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

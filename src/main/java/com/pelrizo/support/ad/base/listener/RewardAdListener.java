/*
 * Callback set for one reward video. onLoaded and onClose hand back the AdData involved, and
 * errors arrive as an int code with a message.
 */
package com.pelrizo.support.ad.base.listener;

import com.pelrizo.support.ad.base.AdData;

/** Hears one reward video's load, play, reward and close. */
public interface RewardAdListener {
    void onLoaded(AdData adData);

    void onError(int code, String message);

    void onShow();

    void onSuccess();

    void onVideoComplete();

    void onVideoBarClick();

    void onSkippedVideo();

    void onClose(AdData adData);
}

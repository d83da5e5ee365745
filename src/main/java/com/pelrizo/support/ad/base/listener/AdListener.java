/*
 * Callback set for one interstitial; an error arrives as an int code with a message.
 */
package com.pelrizo.support.ad.base.listener;

/** Hears one interstitial ad's load, show and end. */
public interface AdListener {
    void onLoaded();

    void onRenderSuccess();

    void onError(int code, String message);

    void onShow();

    void onClick();

    void onClose();
}

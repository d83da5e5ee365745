/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): the outcome of a
 * full-screen interstitial load.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();

    void onInterstitialFullLoadFail(AdError adError);
}

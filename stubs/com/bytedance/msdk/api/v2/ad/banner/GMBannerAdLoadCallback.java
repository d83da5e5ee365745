/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): the outcome of a
 * banner load.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdLoadCallback {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}

/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): the events of a
 * loaded banner.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}

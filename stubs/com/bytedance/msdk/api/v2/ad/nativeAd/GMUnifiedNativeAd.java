/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): the request for
 * native express ads; a load delivers one GMNativeAd of the slot's image size.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public final class GMUnifiedNativeAd {
    private final Context context;
    private final String advertId;

    public GMUnifiedNativeAd(Context context, String advertId) {
        this.context = context;
        this.advertId = advertId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        GMMediationAdSdk.runLoad(advertId, error -> {
            if (error != null) {
                callback.onAdLoadedFail(error);
            } else {
                callback.onAdLoaded(Collections.singletonList(
                        new GMNativeAd(context, slot.getImageWidth(), slot.getImageHeight())));
            }
        });
    }
}

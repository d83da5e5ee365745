/*
 * Handles the response to one native ad request made by NativeAdLoader. A failure is logged with
 * its code, message, key and advert id, and ends with result false. From a non-empty list only the
 * first ad is kept: it becomes the loader's nativeAd, receives a NativeExpressListener and is
 * rendered, which leaves the result to that listener.
 */
package com.pelrizo.support.ad.mediation.banner;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.event.AdEventLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

final class NativeLoadCallback implements GMNativeAdLoadCallback {
    final Function1<? super Boolean, Unit> result;
    final NativeAdLoader loader;

    public NativeLoadCallback(NativeAdLoader loader, Function1<? super Boolean, Unit> result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void onAdLoadedFail(AdError adError) {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_sdk_event", "头条聚合SDK加载失败code:" + adError.code + "_msg:" + adError.message + "_" + loader.getAdInfo().getAdKey() + "_" + loader.getAdInfo().getAdvertId());
        result.invoke(false);
    }

    @Override
    public void onAdLoaded(List<GMNativeAd> list) {
        // An empty list counts as a failure but, unlike onAdLoadedFail, it is not logged.
        if (!list.isEmpty()) {
            // Stored before render so that getAdView and click reporting see this ad once
            // rendering completes.
            loader.nativeAd = list.get(0);
            list.get(0).setNativeAdListener(new NativeExpressListener(loader, result));
            list.get(0).render();
        } else {
            result.invoke(false);
        }
    }
}

/*
 * Receives the outcome of one interstitial full-screen load started by InterstitialFullLoader and
 * turns it into listener calls and a single boolean for the caller's result function. On success
 * it attaches an InterstitialFullShowListener to the loader's current ad, so later playback events
 * reach the same listener and the same result function. On failure it logs the SDK code and
 * message with the ad key and advert id, tells the listener, and reports false.
 */
package com.pelrizo.support.ad.mediation.banner;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.event.AdEventLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class InterstitialFullLoadCallback implements GMInterstitialFullAdLoadCallback {
    final Function1<? super Boolean, Unit> result;
    final InterstitialFullLoader loader;
    public InterstitialFullLoadCallback(InterstitialFullLoader loader, Function1<? super Boolean, Unit> result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void onInterstitialFullAdLoad() {
        GMInterstitialFullAd loadedAd = loader.ad;
        // The show listener is attached only after a successful load and reuses this callback's
        // result, so playback failures also report false through it.
        if (loadedAd != null) loadedAd.setAdInterstitialFullListener(new InterstitialFullShowListener(loader, result));
        if (loader.listener != null) {
            loader.listener.onLoaded();
        }
        // Both onLoaded and onRenderSuccess are signalled here because this flow has no separate
        // render step for the full-screen ad; the listener is re-checked before each call.
        if (loader.listener != null) {
            loader.listener.onRenderSuccess();
        }
        result.invoke(true);
    }

    /**
     * Caching needs no action here, because readiness is checked later in
     * InterstitialFullLoader.show through isReady.
     */
    @Override
    public void onInterstitialFullCached() {
    }

    @Override
    public void onInterstitialFullLoadFail(AdError adError) {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_sdk_event", "M聚合_全屏视频_加载失败_code:" + adError.code + "_msg:" + adError.message + "_" + loader.getAdInfo().getAdKey() + "_" + loader.getAdInfo().getAdvertId());
        if (loader.listener != null) {
            loader.listener.onError(adError.code, adError.message);
        }
        result.invoke(false);
    }
}

/*
 * Handles the load outcome of a full-screen interstitial ad started by InterstitialFullAdImpl. On
 * success it attaches the show listener, tells the wrapper's listener the ad is loaded and
 * rendered, and sends true to the load result. On failure it logs the error, forwards it to the
 * listener and sends false.
 */
package com.pelrizo.support.ad.mediation.banner;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.base.listener.InterstitialAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterstitialFullAdLoadCallback implements GMInterstitialFullAdLoadCallback {
    private final InterstitialFullAdImpl adImpl;
    private final Function1<? super Boolean, Unit> result;

    InterstitialFullAdLoadCallback(
            InterstitialFullAdImpl adImpl,
            Function1<? super Boolean, Unit> result
    ) {
        this.adImpl = adImpl;
        this.result = result;
    }

    @Override
    public void onInterstitialFullAdLoad() {
        // Reads the ad held by the wrapper when the callback fires, so the show listener goes on
        // whichever instance the field holds then, and that listener shares this callback's
        // result.
        GMInterstitialFullAd ad = InterstitialFullAdImpl.getAd(this.adImpl);
        if (ad != null) {
            ad.setAdInterstitialFullListener(
                    new InterstitialFullAdListenerImpl(
                            this.adImpl,
                            this.result
                    )
            );
        }
        InterstitialAdListener listener = InterstitialFullAdImpl.getListener(this.adImpl);
        if (listener != null) {
            listener.onLoaded();
        }
        // onLoaded and onRenderSuccess fire back to back, and the listener is read again in
        // between.
        InterstitialAdListener renderListener = InterstitialFullAdImpl.getListener(this.adImpl);
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
        this.result.invoke(true);
    }

    @Override
    public void onInterstitialFullCached() {
    }

    @Override
    public void onInterstitialFullLoadFail(AdError adError) {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_sdk_event",
                "M聚合_全屏视频_加载失败_code:" + adError.code + "_msg:" + adError.message + "_"
                        + this.adImpl.getAdInfo().getAdKey() + "_" + this.adImpl.getAdInfo().getAdvertId()
        );
        InterstitialAdListener listener = InterstitialFullAdImpl.getListener(this.adImpl);
        if (listener != null) {
            listener.onError(adError.code, adError.message);
        }
        this.result.invoke(false);
    }
}

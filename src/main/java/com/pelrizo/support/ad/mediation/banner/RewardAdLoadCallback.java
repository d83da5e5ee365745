/*
 * Handles the load outcome of a rewarded video ad started by RewardAdImpl. On success it logs,
 * tells the listener with the ad info and sends true to the result. On failure it logs the
 * mediation and third-party errors, forwards the mediation code and sends false. Caching is only
 * logged.
 */
package com.pelrizo.support.ad.mediation.banner;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.base.listener.RewardAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RewardAdLoadCallback implements GMRewardedAdLoadCallback {
    private final RewardAdImpl adImpl;
    /**
     * The callback passed to RewardAdImpl.loadAd; each outcome here calls it once, and no playback
     * event calls it.
     */
    private final Function1<? super Boolean, Unit> result;

    RewardAdLoadCallback(
            RewardAdImpl adImpl,
            Function1<? super Boolean, Unit> result
    ) {
        this.adImpl = adImpl;
        this.result = result;
    }

    @Override
    public void onRewardVideoAdLoad() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "bu_video_ads",
                "头条聚合返回成功_" + this.adImpl.getAdInfo().getAdKey()
        );
        // The listener is read when the callback fires, so one set after loadAd but before the
        // load ends still gets onLoaded.
        RewardAdListener listener = RewardAdImpl.getListener(this.adImpl);
        if (listener != null) {
            listener.onLoaded(this.adImpl.getAdInfo());
        }
        this.result.invoke(true);
    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        AdEnvironment environment = AdEnvironment.INSTANCE;
        AdEventLogger.log(
                environment.getConfig().getContext(),
                "bu_video_ads",
                "头条聚合返回失败code:" + adError.code + "_msg:" + adError.message + "_"
                        + this.adImpl.getAdInfo().getAdKey() + "_" + this.adImpl.getAdInfo().getAdvertId()
        );
        // A second line logs the third-party network's own code and message, while the listener
        // below gets only the mediation-level code.
        AdEventLogger.log(
                environment.getConfig().getContext(),
                "bu_video_ads",
                "头条聚合返回失败三方code:" + adError.thirdSdkErrorCode + "_msg:" + adError.thirdSdkErrorMessage + "_"
                        + this.adImpl.getAdInfo().getAdKey() + "_" + this.adImpl.getAdInfo().getAdvertId()
        );
        RewardAdListener listener = RewardAdImpl.getListener(this.adImpl);
        if (listener != null) {
            listener.onError(adError.code, adError.message);
        }
        this.result.invoke(false);
    }

    @Override
    public void onRewardVideoCached() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "bu_video_ads",
                "头条聚合缓存成功_" + this.adImpl.getAdInfo().getAdKey()
        );
    }
}

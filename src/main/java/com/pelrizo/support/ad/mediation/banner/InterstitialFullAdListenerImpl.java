/*
 * Receives playback events from a loaded full-screen interstitial ad and forwards them to the
 * wrapper's InterstitialAdListener. Each event is first logged through AdEventLogger with the ad
 * key appended. Where the event has a counterpart, the listener fetched from
 * InterstitialFullAdImpl at that moment is then notified, and a null listener is skipped. Show and
 * click also update the ad info's counters. The two failure events send false to the load result
 * that InterstitialFullAdLoadCallback passed in, so that result can be called again after its
 * earlier true.
 */
package com.pelrizo.support.ad.mediation.banner;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.base.listener.InterstitialAdListener;
import com.pelrizo.support.ad.mediation.adapter.FullAdWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterstitialFullAdListenerImpl implements GMInterstitialFullAdListener {
    private final InterstitialFullAdImpl adImpl;
    /**
     * The same callback given to loadAd; it has already received true by the time this listener is
     * attached.
     */
    private final Function1<? super Boolean, Unit> result;

    InterstitialFullAdListenerImpl(
            InterstitialFullAdImpl adImpl,
            Function1<? super Boolean, Unit> result
    ) {
        this.adImpl = adImpl;
        this.result = result;
    }

    @Override
    public void onInterstitialFullClick() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_video_event",
                "M聚合_全屏视频_点击_" + this.adImpl.getAdInfo().getAdKey()
        );
        InterstitialAdListener listener = InterstitialFullAdImpl.getListener(this.adImpl);
        if (listener != null) {
            listener.onClick();
        }
        // Counts the click on the ad info, then wraps the ad currently held by the wrapper in a
        // FullAdWrapper and reports it; the ad key is passed as is, with no null default.
        this.adImpl.getAdInfo().reportClicks();
        new FullAdWrapper(InterstitialFullAdImpl.getAd(this.adImpl), this.adImpl.getAdInfo().getAdKey()).report();
    }

    @Override
    public void onInterstitialFullClosed() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_video_event",
                "M聚合_全屏视频_关闭_" + this.adImpl.getAdInfo().getAdKey()
        );
        InterstitialAdListener listener = InterstitialFullAdImpl.getListener(this.adImpl);
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onInterstitialFullShow() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_video_event",
                "M聚合_全屏视频_曝光_" + this.adImpl.getAdInfo().getAdKey()
        );
        InterstitialAdListener listener = InterstitialFullAdImpl.getListener(this.adImpl);
        if (listener != null) {
            listener.onShow();
        }
        // The show is counted after the listener has been notified.
        this.adImpl.getAdInfo().reportShows();
    }

    @Override
    public void onInterstitialFullShowFail(AdError adError) {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "bu_video_ads",
                "M聚合全屏视频返回失败code:" + adError.code + "_msg:" + adError.message + "_"
                        + this.adImpl.getAdInfo().getAdKey() + "_" + this.adImpl.getAdInfo().getAdvertId()
        );
        InterstitialAdListener listener = InterstitialFullAdImpl.getListener(this.adImpl);
        if (listener != null) {
            listener.onError(adError.code, adError.message);
        }
        // A failed show reports false to the load result even though the load itself succeeded.
        this.result.invoke(false);
    }

    @Override
    public void onSkippedVideo() {
        // Skip, completion, leaving the app and opening are only logged; no listener method or
        // result is called for them.
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_video_event",
                "M聚合_全屏视频_跳过_" + this.adImpl.getAdInfo().getAdKey()
        );
    }

    @Override
    public void onVideoComplete() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_video_event",
                "M聚合_全屏视频_播放完成_" + this.adImpl.getAdInfo().getAdKey()
        );
    }

    @Override
    public void onVideoError() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "bu_video_ads",
                "M聚合全屏视频播放失败_" + this.adImpl.getAdInfo().getAdKey()
        );
        InterstitialAdListener listener = InterstitialFullAdImpl.getListener(this.adImpl);
        if (listener != null) {
            // The SDK passes no error here, so the listener receives -1 and the text onVideoError.
            listener.onError(-1, "onVideoError");
        }
        this.result.invoke(false);
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
    }

    @Override
    public void onAdLeftApplication() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_video_event",
                "M聚合_全屏视频_离开应用_" + this.adImpl.getAdInfo().getAdKey()
        );
    }

    @Override
    public void onAdOpened() {
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_video_event",
                "M聚合_全屏视频_打开广告_" + this.adImpl.getAdInfo().getAdKey()
        );
    }
}

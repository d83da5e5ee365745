/*
 * Relays playback events of a loaded interstitial full-screen ad. Each event is logged with the ad
 * key, and the main ones are forwarded to the loader's listener. It is attached by
 * InterstitialFullLoadCallback after a successful load and shares that callback's result function,
 * which receives false on a video error or a show failure. Shows and clicks are also counted on
 * the loader's MediationAd, and a click additionally reports a FullAdWrapper built from the
 * loader's current ad.
 */
package com.pelrizo.support.ad.mediation.banner;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.mediation.adapter.FullAdWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class InterstitialFullShowListener implements GMInterstitialFullAdListener {
    final Function1<? super Boolean, Unit> result;
    final InterstitialFullLoader loader;

    public InterstitialFullShowListener(InterstitialFullLoader loader, Function1<? super Boolean, Unit> result) {
        this.loader = loader;
        this.result = result;
    }

    /**
     * Each exposure is logged first, then passed to the listener as onShow, and then counted as a
     * show on the ad info.
     */
    @Override
    public void onInterstitialFullShow() {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_video_event", "M聚合_全屏视频_曝光_" + loader.getAdInfo().getAdKey());
        if (loader.listener != null) {
            loader.listener.onShow();
        }
        loader.getAdInfo().reportShows();
    }

    @Override
    public void onInterstitialFullClick() {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_video_event", "M聚合_全屏视频_点击_" + loader.getAdInfo().getAdKey());
        if (loader.listener != null) {
            loader.listener.onClick();
        }

        loader.getAdInfo().reportClicks();

        // The wrapper reads loader.ad at click time, so it wraps whichever instance the loader
        // holds at that moment.
        FullAdWrapper adInfoWrapper = new FullAdWrapper(loader.ad, loader.getAdInfo().getAdKey());
        adInfoWrapper.report();
    }

    /**
     * A close goes to the listener as onClose, but the result function is not invoked.
     */
    @Override
    public void onInterstitialFullClosed() {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_video_event", "M聚合_全屏视频_关闭_" + loader.getAdInfo().getAdKey());
        if (loader.listener != null) {
            loader.listener.onClose();
        }
    }

    @Override
    public void onAdOpened() {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_video_event", "M聚合_全屏视频_打开广告_" + loader.getAdInfo().getAdKey());
    }

    @Override
    public void onAdLeftApplication() {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_video_event", "M聚合_全屏视频_离开应用_" + loader.getAdInfo().getAdKey());
    }

    @Override
    public void onVideoComplete() {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_video_event", "M聚合_全屏视频_播放完成_" + loader.getAdInfo().getAdKey());
    }

    @Override
    public void onVideoError() {
        // This log uses a different event name from the other playback logs. The listener gets
        // code -1 because this callback carries no SDK error code.
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_video_ads", "M聚合全屏视频播放失败_" + loader.getAdInfo().getAdKey());
        if (loader.listener != null) {
            loader.listener.onError(-1, "onVideoError");
        }
        result.invoke(false);
    }

    @Override
    public void onInterstitialFullShowFail(AdError adError) {
        // Logs the SDK code and message together with the key and advert id, then passes the same
        // code and message to the listener.
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_video_ads", "M聚合全屏视频返回失败code:" + adError.code + "_msg:" + adError.message + "_" + loader.getAdInfo().getAdKey() + "_" + loader.getAdInfo().getAdvertId());
        if (loader.listener != null) {
            loader.listener.onError(adError.code, adError.message);
        }
        result.invoke(false);
    }

    /**
     * Reward verification is ignored and grants nothing here.
     */
    @Override
    public void onRewardVerify(RewardItem rewardItem) {
    }

    @Override
    public void onSkippedVideo() {
        // A skip is only logged, and the listener hears nothing until onInterstitialFullClosed.
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_video_event", "M聚合_全屏视频_跳过_" + loader.getAdInfo().getAdKey());
    }

}

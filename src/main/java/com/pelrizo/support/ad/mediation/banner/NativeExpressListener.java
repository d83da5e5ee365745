/*
 * Tracks a rendered native express ad. It logs exposure, click and render outcomes with the ad
 * key, and counts shows and clicks on the loader's MediationAd. NativeLoadCallback attaches it
 * before rendering, and it completes the caller's result: true on render success and false on
 * render failure.
 */
package com.pelrizo.support.ad.mediation.banner;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.mediation.adapter.AdInfoWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class NativeExpressListener implements GMNativeExpressAdListener {
    final NativeAdLoader loader;
    final Function1<? super Boolean, Unit> result;

    public NativeExpressListener(NativeAdLoader loader, Function1<? super Boolean, Unit> result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void onAdShow() {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_sdk_event", "头条聚合_曝光_" + loader.getAdInfo().getAdKey());
        loader.getAdInfo().reportShows();
    }

    @Override
    public void onAdClick() {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_sdk_event", "头条聚合_点击_" + loader.getAdInfo().getAdKey());
        loader.getAdInfo().reportClicks();

        // The click report wraps the loader's current nativeAd and ad key, and the remaining
        // arguments are passed exactly as written.
        AdInfoWrapper adInfoWrapper = new AdInfoWrapper(loader.nativeAd, loader.getAdInfo().getAdKey(),null,null, 12, null);
        adInfoWrapper.report();

    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_sdk_event", "头条聚合SDK渲染失败code:" + code + "_msg:" + message + "_" + loader.getAdInfo().getAdKey() + "_" + loader.getAdInfo().getAdvertId());
        // A render failure reports false without calling any listener, and the view argument goes
        // unused.
        result.invoke(false);
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_sdk_event", "头条聚合SDK渲染成功_" + loader.getAdInfo().getAdKey());
        // The rendered width and height are ignored, and success alone sets the result to true.
        result.invoke(true);
    }
}

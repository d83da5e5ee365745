/*
 * Loads one native express ad through the mediation SDK and exposes its rendered view. loadAd
 * queues a request on taskQueue. When that request runs, it builds a slot with the resolved width
 * and height and a count of one, and NativeLoadCallback then stores the first returned ad in
 * nativeAd and starts rendering. The caller's result is reported either by NativeLoadCallback on a
 * load failure or by NativeExpressListener after rendering. getAdView can be called before loading
 * finishes.
 */
package com.pelrizo.support.ad.mediation.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.loader.NativeLoader;
import com.pelrizo.support.ad.base.ads.size.AdSize;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.mediation.gromore.GromoreConfigLoader;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;
import com.pelrizo.support.utils.utils.DensityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NativeAdLoader implements NativeLoader<MediationAd, GMNativeAd> {

    private final MediationAd adInfo;
    private final AdSize adSize;
    private final Context context;

    public NativeAdLoader(MediationAd adInfo, AdSize adSize, Context context) {
        this.adInfo = adInfo;
        this.adSize = adSize;
        this.context = context;
    }

    @Override
    public MediationAd getAdInfo() {
        return adInfo;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getAdView() {
        // Returns a blank View on the loader's context until nativeAd is set and has an express
        // view, so callers always get a non-null view.
        View expressView = nativeAd == null ? null : nativeAd.getExpressView();
        return expressView == null ? new View(this.getContext()) : expressView;
    }


    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Written by NativeLoadCallback with the first loaded ad, and read by getAdView, destroy and
     * NativeExpressListener on click.
     */
    GMNativeAd nativeAd;

    private final GromoreConfigLoader taskQueue = new GromoreConfigLoader();


    /**
     * For example, a configured height of -1 yields 0, while 250 stays 250.
     */
    private int resolveHeight() {
        // A non-positive configured height becomes 0.
        return getAdSize().getHeight() > 0 ? getAdSize().getHeight() : 0;
    }

    // Falls back to the screen width converted to dp
    private int resolveWidth() {
        // A width above 0 is used as given. A width of 0 or less triggers the fallback, which
        // reads the app context from the environment config rather than this loader's context.
        return getAdSize().getWidth() > 0 ? getAdSize().getWidth() : DensityUtils.pxToDp(AdEnvironment.INSTANCE.getConfig().getContext(), AdEnvironment.INSTANCE.getConfig().getContext().getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    public void loadAd(Function1<? super Boolean, Unit> result) {
        taskQueue.loadWhenReady(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Width and height are resolved at request time, so the screen-width fallback
                // reflects the display metrics current when the queued task runs.
                GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                        .setAdStyleType(1)
                        .setImageAdSize(resolveWidth(), resolveHeight())
                        .setAdCount(1)
                        .build();

                // The start of each request is logged before the SDK request object is created.
                AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "ads_sdk_event", "头条聚合开始请求_" + getAdInfo().getAdKey());
                // A new unified loader is made for each request and is not kept; only the loaded
                // ad reaches nativeAd, through the callback.
                GMUnifiedNativeAd unifiedNativeAd = new GMUnifiedNativeAd(getContext(), getAdInfo().getAdvertId());
                unifiedNativeAd.loadAd(adSlotNative, new NativeLoadCallback(NativeAdLoader.this, result));
                return Unit.INSTANCE;
            }
        });


    }

    @Override
    public void destroy() {
        // Releases only the last stored ad, then stops taskQueue.
        GMNativeAd currentAd = nativeAd;
        if (currentAd != null) currentAd.destroy();
        taskQueue.stop();
    }

    @Override
    public void bindEventHandler(AdBinding lifecycle) {
        NativeLoader.DefaultImpls.bindEventHandler(this, lifecycle);
    }
}

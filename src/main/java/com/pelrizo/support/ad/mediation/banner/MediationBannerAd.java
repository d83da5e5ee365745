/*
 * Loads and holds one mediated banner for an Activity. load() creates the SDK banner and a slot
 * sized from adSize or screen-based fallbacks, then defers the request until GromoreConfigLoader
 * is ready. The load callback keeps the returned view, attaches a listener that logs and reports
 * shows and clicks, and answers the caller's boolean callback exactly once per load outcome.
 * getAdView() returns the kept view or a blank placeholder, and destroy() releases the banner and
 * stops the loader.
 */
package com.pelrizo.support.ad.mediation.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.ads.Ad;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;
import com.pelrizo.support.ad.base.ads.size.AdSize;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.mediation.adapter.BannerAdWrapper;
import com.pelrizo.support.ad.mediation.gromore.GromoreConfigLoader;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;
import com.pelrizo.support.utils.utils.DensityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Banner广告
 */
public final class MediationBannerAd implements Ad<MediationAd, GMBannerAd> {
    private final MediationAd adInfo;
    private final AdSize adSize;
    private final Activity context;

    public MediationBannerAd(MediationAd adInfo, AdSize adSize, Activity context) {
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(adSize, "adSize");
        Intrinsics.checkNotNullParameter(context, "context");
        this.adInfo = adInfo;
        this.adSize = adSize;
        this.context = context;
    }

    /**
     * Null until load() runs. Callbacks read this field when they fire, so they act on whichever
     * instance is current at that moment.
     */
    private GMBannerAd bannerAd;

    /**
     * Set only in onAdLoaded. It stays null before a successful load, or when the SDK returns no
     * view.
     */
    private View bannerView;

    /**
     * One loader per banner. load() defers its request through it, and destroy() stops it.
     */
    private final GromoreConfigLoader loader = new GromoreConfigLoader();

    @Override
    public void destroy() {
        // The null check lets destroy() be called even if load() never ran.
        if (bannerAd != null)
            bannerAd.destroy();
        loader.stop();
    }

    @Override
    public MediationAd getAdInfo() {
        return adInfo;
    }


    @Override
    public void load(final Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "result");
        AdEventLogger.log(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                "ads_sdk_event",
                "聚合Banner开始请求_" + getAdInfo().getAdKey());
        // Each load() call creates a fresh banner instance. The slot is built now but used only
        // when the loader runs the deferred block.
        bannerAd = new GMBannerAd(getContext(), getAdInfo().getAdvertId());
        final GMAdSlotBanner slot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(getImageWidth(), getImageHeight())
                .build();
        // The request waits for the loader's readiness signal. The lambda returns Unit.INSTANCE to
        // satisfy the Kotlin function type.
        loader.loadWhenReady(() -> {
            if (bannerAd != null)
                bannerAd.loadAd(slot, new GMBannerAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(AdError adError) {
                        Intrinsics.checkNotNullParameter(adError, "adError");
                        AdEventLogger.log(
                                AdEnvironment.INSTANCE.getConfig().getContext(),
                                "ads_sdk_event",
                                "聚合BannerSDK加载失败code:"+adError.code+"_code:"+adError.message+"_"+getAdInfo().getAdKey()+"_"+getAdInfo().getAdvertId());
                        // On an SDK load failure the caller gets false. The log line carries the
                        // error code, message, ad key and advert id.
                        callback.invoke(false);
                    }

                    @Override
                    public void onAdLoaded() {
                        bannerView = bannerAd != null ? bannerAd.getBannerView() : null;
                        // Used as a flag: it becomes non-null only when a view was found, so the
                        // empty-view branch below runs only in the other case.
                        Object shown = null;
                        if ( bannerView != null) {
                            // The listener is attached only once a view exists, so show and click
                            // tracking starts only for a usable banner.
                            if (bannerAd != null)
                                bannerAd.setAdBannerListener(new GMBannerAdListener() {
                                    @Override
                                    public void onAdClicked() {
                                        AdEventLogger.log(
                                                AdEnvironment.INSTANCE.getConfig().getContext(),
                                                "ads_sdk_event",
                                                "聚合Banner_点击_" + getAdInfo().getAdKey());
                                        // A click is counted on adInfo and also reported through a
                                        // BannerAdWrapper built around the same banner.
                                        getAdInfo().reportClicks();
                                        // A new wrapper is built on each click.
                                        new BannerAdWrapper(bannerAd, getAdInfo().getAdKey()).report();
                                    }

                                    @Override
                                    public void onAdShow() {
                                        AdEventLogger.log(
                                                AdEnvironment.INSTANCE.getConfig().getContext(),
                                                "ads_sdk_event",
                                                "聚合Banner_曝光_" + getAdInfo().getAdKey());
                                        // Each show event increments adInfo's show report once.
                                        getAdInfo().reportShows();
                                    }

                                    @Override
                                    public void onAdShowFail(AdError adError) {
                                        Intrinsics.checkNotNullParameter(adError, "adError");
                                        // A render failure is only logged. By this point the
                                        // caller has already been told true, so it is not notified
                                        // again.
                                        AdEventLogger.log(
                                                AdEnvironment.INSTANCE.getConfig().getContext(),
                                                "ads_sdk_event",
                                                "聚合BannerSDK渲染失败code:"+adError.code+"_msg:"+adError.message+"_"+getAdInfo().getAdKey()+"_"+getAdInfo().getAdvertId());
                                    }

                                    @Override
                                    public void onAdClosed() {

                                    }

                                    @Override
                                    public void onAdLeftApplication() {

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }
                                });
                            // Success is signalled only after the listener is in place, so events
                            // that follow the caller showing the view are tracked.
                            callback.invoke(true);
                            shown = Unit.INSTANCE;
                        }
                        if (shown == null){
                            AdEventLogger.log(
                                    AdEnvironment.INSTANCE.getConfig().getContext(),
                                    "ads_sdk_event",
                                    "聚合Banner返回控件为空");
                            // A load with no view counts as a failure for the caller.
                            callback.invoke(false);
                        }
                    }
                });
            return Unit.INSTANCE;
        });
    }



    @Override
    public View getAdView() {
        // A new blank View is returned on each call until a banner loads, so callers can always
        // attach something.
        return bannerView == null ? new View(getContext()) : bannerView;
    }

    @Override
    public void bind(AdBinding binding) {
        // Binding is handled by the interface default with this ad.
        Ad.AdDefaults.bind(this, binding);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    @Override
    public Activity getContext() {
        return context;
    }

    /**
     * Uses adSize's width when positive. Otherwise it takes the screen width in pixels, converted
     * with DensityUtils.pxToDp. A width of 0 or less always falls through to the screen-based
     * value.
     */
    private int getImageWidth(){
        return getAdSize().getWidth() > 0 ? getAdSize().getWidth() : DensityUtils.pxToDp(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                AdEnvironment.INSTANCE.getConfig().getContext().getResources().getDisplayMetrics().widthPixels
        );
    }

    private int getImageHeight(){
        // Uses adSize's height when positive. Otherwise it takes a fifth of the screen width in
        // pixels, converted with pxToDpFloat and truncated to int. For example, a 1080 px wide
        // screen gives 216 px before conversion.
        return getAdSize().getHeight() > 0 ? getAdSize().getHeight() : (int) DensityUtils.pxToDpFloat(
                AdEnvironment.INSTANCE.getConfig().getContext(),
                AdEnvironment.INSTANCE.getConfig().getContext().getResources().getDisplayMetrics().widthPixels / 5.0F
        );
    }
}

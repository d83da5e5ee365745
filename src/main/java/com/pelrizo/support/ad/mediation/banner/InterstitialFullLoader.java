/*
 * Loads and shows one interstitial full-screen mediation ad for a given activity. loadAd hands its
 * work to taskQueue, which runs it when ready. That deferred step creates a fresh ad object for
 * the advert id, builds a slot carrying the configured user id, and passes an
 * InterstitialFullLoadCallback the caller's result function. The ad and listener fields are
 * package-visible so that the callback and the show listener can read them. show only plays after
 * a successful load, and destroy releases the current ad and stops the queue.
 */
package com.pelrizo.support.ad.mediation.banner;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.loader.AdLoader;
import com.pelrizo.support.ad.base.listener.AdListener;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;
import com.pelrizo.support.ad.mediation.gromore.GromoreConfigLoader;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;
import com.pelrizo.support.utils.utils.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InterstitialFullLoader implements AdLoader<MediationAd, GMInterstitialFullAd> {

    private final MediationAd adInfo;
    private final Activity activity;
    /**
     * Holds the current SDK ad. It is null until the first deferred load runs and is replaced on
     * each later load.
     */
    GMInterstitialFullAd ad;
    /**
     * Set through setListener and may stay null, so every use is null-checked.
     */
    AdListener listener;

    private final GromoreConfigLoader taskQueue = new GromoreConfigLoader();

    public InterstitialFullLoader(MediationAd adInfo, Activity activity) {
        this.adInfo = adInfo;
        this.activity = activity;
    }

    @Override
    public MediationAd getAdInfo() {
        return adInfo;
    }

    @Override
    public Activity getContext() {
        return activity;
    }


    @Override
    public void destroy() {
        // Copied to a local so the null check and destroy act on the same reference.
        GMInterstitialFullAd currentAd = ad;
        if (currentAd != null) currentAd.destroy();
        taskQueue.stop();
    }

    @Override
    public void loadAd(Function1<? super Boolean, Unit> result) {
        // The load body runs only when taskQueue invokes it, so loadAd returns before any SDK
        // request is made, and result fires later from the callback.
        taskQueue.loadWhenReady(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A new instance per load. Any earlier ad is destroyed before it is replaced.
                if (ad != null) ad.destroy();
                ad = new GMInterstitialFullAd(getContext(), adInfo.getAdvertId());
                // The user id provider is invoked on every load, so a changed id applies to the
                // next request.
                GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                        .setUserID(AdEnvironment.INSTANCE.getConfig().getUserIdProvider().invoke())
                        .setOrientation(1)
                        .build();

                if (ad != null) {
                    ad.loadAd(adSlotInterstitialFull, new InterstitialFullLoadCallback(InterstitialFullLoader.this, result));
                }
                return Unit.INSTANCE;
            }
        });

    }

    @Override
    public void setListener(AdListener adListener) {
        listener = adListener;
    }

    @Override
    public void show(Activity activity) {
        // A finishing activity returns quietly, with no error reported to the listener.
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }
        GMInterstitialFullAd readyAd = ad;
        Unit shown = null;
        if (readyAd != null) {
            // An ad that exists but is not ready is treated the same as no ad at all.
            if (!readyAd.isReady()) readyAd = null;
            if (readyAd != null) {
                readyAd.showAd(activity);
                shown = Unit.INSTANCE;
            }
        }
        // No ad loaded or not ready yet: report a playback failure
        if (shown == null && listener != null) {
            listener.onError(-1, "播放失败");
        }
    }

    @Override
    public void bindEventHandler(AdBinding lifecycle) {
        // Delegates to the interface's default lifecycle binding.
        AdLoader.DefaultImpls.bindEventHandler(this, lifecycle);
    }

}

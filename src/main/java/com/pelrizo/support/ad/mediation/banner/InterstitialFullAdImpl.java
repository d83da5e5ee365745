/*
 * Wraps a mediation SDK full-screen interstitial ad for one ad slot and one host activity. loadAd
 * defers the real work to a task run through GromoreConfigLoader. That task replaces the held ad
 * and hands it an InterstitialFullAdLoadCallback, which on success attaches an
 * InterstitialFullAdListenerImpl for show events. Both callbacks read the listener and ad through
 * the static accessors when an event arrives, so setListener works whether it is called before or
 * after loadAd. show plays the ad only when it reports ready, and destroy releases the held ad and
 * stops the config loader.
 */
package com.pelrizo.support.ad.mediation.banner;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.listener.InterstitialAdListener;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;
import com.pelrizo.support.ad.mediation.gromore.GromoreConfigLoader;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;
import com.pelrizo.support.utils.utils.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InterstitialFullAdImpl implements AdWrapper<MediationAd, GMInterstitialFullAd> {
    /**
     * Null until the first deferred load task runs, so show and getAd must handle null.
     */
    private GMInterstitialFullAd ad;
    private InterstitialAdListener listener;
    private final MediationAd adInfo;
    private final Activity context;
    private final GromoreConfigLoader configLoader;

    public InterstitialFullAdImpl(MediationAd adInfo, Activity activity) {
        this.adInfo = adInfo;
        this.context = activity;
        this.configLoader = new GromoreConfigLoader();
    }

    // Accessors for the load and show callbacks.
    public static InterstitialAdListener getListener(InterstitialFullAdImpl adImpl) {
        return adImpl.listener;
    }

    public static GMInterstitialFullAd getAd(InterstitialFullAdImpl adImpl) {
        return adImpl.ad;
    }

    @Override
    public MediationAd getAdInfo() {
        return this.adInfo;
    }

    @Override
    public Activity getContext() {
        return this.context;
    }

    @Override
    public void loadAd(Function1<? super Boolean, Unit> result) {
        // Holds the real load work; it captures result and goes to configLoader.loadWhenReady
        // instead of running inline.
        final class LoadTask implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // Each load destroys the previous ad and creates a new one in the field. getAd and
                // the callbacks then see the most recent instance.
                if (InterstitialFullAdImpl.this.ad != null) InterstitialFullAdImpl.this.ad.destroy();
                InterstitialFullAdImpl.this.ad = new GMInterstitialFullAd(
                        InterstitialFullAdImpl.this.getContext(),
                        InterstitialFullAdImpl.this.getAdInfo().getAdvertId()
                );
                // The user ID is fetched from the environment's provider each time a load runs,
                // not once at construction.
                GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                        .setUserID(AdEnvironment.INSTANCE.getConfig().getUserIdProvider().invoke())
                        .setOrientation(1)
                        .build();
                // Copies the field to a local so the null check and the loadAd call act on the
                // same instance.
                GMInterstitialFullAd loadingAd = InterstitialFullAdImpl.this.ad;
                if (loadingAd != null) {
                    loadingAd.loadAd(adSlot, new InterstitialFullAdLoadCallback(InterstitialFullAdImpl.this, result));
                }
                return Unit.INSTANCE;
            }
        }

        this.configLoader.loadWhenReady(new LoadTask());
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindAdConfig(AdBinding config) {
        AdWrapper.Defaults.bindAdConfig(this, config);
    }

    @Override
    public void show(Activity activity) {
        // unit marks that the ad was shown; while it stays null, control falls through to the
        // error below. For example, a loaded ad that is not yet ready skips showAd, and the
        // listener gets onError(-1, ...) once.
        Unit unit = null;
        // A finishing activity returns silently, with no error sent to the listener.
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }
        GMInterstitialFullAd readyAd = this.ad;
        if (readyAd != null) {
            if (readyAd.isReady()) {
                readyAd.showAd(activity);
                unit = Unit.INSTANCE;
            }
            if (unit != null) {
                return;
            }
        }
        InterstitialAdListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onError(-1, "播放失败");
        }
    }

    @Override
    public void destroy() {
        GMInterstitialFullAd currentAd = this.ad;
        if (currentAd != null) {
            currentAd.destroy();
        }
        this.configLoader.stop();
    }
}

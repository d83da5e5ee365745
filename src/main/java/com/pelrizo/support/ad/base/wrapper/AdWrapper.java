/*
 * Contract for a full-screen interstitial of data type T. loadAd answers success through a Boolean
 * callback, setListener takes InterstitialAdListener events, and show puts the ad over an
 * activity. Defaults.bindAdConfig registers destroy for the bound lifecycle's ON_DESTROY.
 */
package com.pelrizo.support.ad.base.wrapper;

import android.app.Activity;

import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.listener.InterstitialAdListener;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Wraps one full-screen interstitial: load, show over an activity, destroy. */
public interface AdWrapper<T extends AdData, A> {
    T getAdInfo();

    Activity getContext();

    void loadAd(Function1<? super Boolean, Unit> result);

    void setListener(InterstitialAdListener listener);

    void show(Activity activity);

    void bindAdConfig(AdBinding config);

    void destroy();

    final class Defaults {
        private Defaults() {
        }

        public static void bindAdConfig(AdWrapper<?, ?> wrapper, AdBinding config) {
            AdBinding.destroyOnEnd(config, wrapper::destroy);
        }
    }
}

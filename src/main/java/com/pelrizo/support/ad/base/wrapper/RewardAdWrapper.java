/*
 * Contract for a reward video of data type T whose underlying instance, of type A, comes from
 * getRewardAdInstance. loadAd answers success through a Boolean callback, and events go to a
 * RewardAdListener. Defaults.bindAdConfig registers destroy for the bound lifecycle's ON_DESTROY.
 */
package com.pelrizo.support.ad.base.wrapper;

import android.app.Activity;

import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.listener.RewardAdListener;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Wraps one reward video: load, check, show over an activity, destroy. */
public interface RewardAdWrapper<T extends AdData, A> {
    T getAdInfo();

    Activity getContext();

    boolean isValid();

    A getRewardAdInstance();

    void loadAd(Function1<? super Boolean, Unit> result);

    void setListener(RewardAdListener listener);

    void show(Activity activity);

    void bindAdConfig(AdBinding config);

    void destroy();

    final class Defaults {
        private Defaults() {
        }

        public static void bindAdConfig(RewardAdWrapper<?, ?> wrapper, AdBinding config) {
            AdBinding.destroyOnEnd(config, wrapper::destroy);
        }
    }
}

/*
 * Contract for a full-screen ad of data type T. loadAd answers success through a Boolean callback,
 * setListener takes the AdListener events, and show puts the ad over the given activity.
 * DefaultImpls.bindEventHandler ties destroy to the lifecycle's ON_DESTROY.
 */
package com.pelrizo.support.ad.base.loader;

import android.app.Activity;

import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.listener.AdListener;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Loads a full-screen ad and shows it over an activity. */
public interface AdLoader<T extends AdData, A> {
    T getAdInfo();

    Activity getContext();

    void loadAd(Function1<? super Boolean, Unit> result);

    void setListener(AdListener listener);

    void show(Activity activity);

    void bindEventHandler(AdBinding lifecycle);

    void destroy();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void bindEventHandler(AdLoader<?, ?> loader, AdBinding lifecycle) {
            AdBinding.destroyOnEnd(lifecycle, loader::destroy);
        }
    }
}

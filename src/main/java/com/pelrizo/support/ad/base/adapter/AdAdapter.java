/*
 * Contract for a self-showing ad of data type T. load answers success through a Boolean callback,
 * and DefaultImpls.attachListener ties destroy to a lifecycle's ON_DESTROY through AdBinding, so
 * the ad is released with its screen.
 */
package com.pelrizo.support.ad.base.adapter;

import android.app.Activity;

import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An ad that loads and shows itself in place, e.g. a splash. */
public interface AdAdapter<T extends AdData, A> {
    T getAdInfo();

    Activity getContext();

    void load(Function1<? super Boolean, Unit> result);

    void attachListener(AdBinding binding);

    void destroy();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void attachListener(AdAdapter<?, ?> adapter, AdBinding binding) {
            AdBinding.destroyOnEnd(binding, adapter::destroy);
        }
    }
}

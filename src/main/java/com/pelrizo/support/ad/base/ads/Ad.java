/*
 * Contract for an ad rendered into the View returned by getAdView. load answers success through a
 * Boolean callback, and AdDefaults.bind hooks destroy to a lifecycle's end through AdBinding.
 */
package com.pelrizo.support.ad.base.ads;

import android.app.Activity;
import android.view.View;

import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An ad that loads into a view, e.g. a banner. */
public interface Ad<T extends AdData, A> {
    T getAdInfo();

    Activity getContext();

    void load(Function1<? super Boolean, Unit> callback);

    View getAdView();

    void bind(AdBinding binding);

    void destroy();

    final class AdDefaults {
        private AdDefaults() {
        }

        public static void bind(Ad<?, ?> ad, AdBinding binding) {
            AdBinding.destroyOnEnd(binding, ad::destroy);
        }
    }
}

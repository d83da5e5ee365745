/*
 * Contract for a native ad of data type T that renders into getAdView and needs only a Context,
 * not an Activity. loadAd answers success through a Boolean callback, and
 * DefaultImpls.bindEventHandler registers destroy for the lifecycle's end.
 */
package com.pelrizo.support.ad.base.loader;

import android.content.Context;
import android.view.View;

import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Loads a native ad that renders into a view. */
public interface NativeLoader<T extends AdData, A> {
    T getAdInfo();

    Context getContext();

    View getAdView();

    void loadAd(Function1<? super Boolean, Unit> result);

    void bindEventHandler(AdBinding lifecycle);

    void destroy();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void bindEventHandler(NativeLoader<?, ?> loader, AdBinding lifecycle) {
            AdBinding.destroyOnEnd(lifecycle, loader::destroy);
        }
    }
}

/*
 * Exposes a lifecycle to ad code; destroyOnEnd turns that lifecycle's end into one destroy call.
 */
package com.pelrizo.support.ad.base.loader.binding;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/** Ties an ad to a lifecycle, e.g. its activity's: the ad is destroyed when that lifecycle ends. */
public interface AdBinding {
    Lifecycle getLifecycle();

    /** Runs destroy once the bound lifecycle reaches ON_DESTROY. */
    static void destroyOnEnd(AdBinding binding, Runnable destroy) {
        // The observer is never removed, so it stays registered until the lifecycle is destroyed.
        // Added to an already-destroyed lifecycle, it receives no events.
        binding.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroy.run();
            }
        });
    }
}

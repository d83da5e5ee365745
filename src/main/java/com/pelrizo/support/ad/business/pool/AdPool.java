/*
 * Keeps a buffer of loaded ads for one ad key and size, tied to an Activity. fillPool starts one
 * AdLoader load per missing slot, and the load callback appends each non-null ad. takeAd removes
 * the earliest-added ad and then calls fillPool to top the buffer back up toward poolSize.
 */
package com.pelrizo.support.ad.business.pool;

import android.app.Activity;

import com.pelrizo.support.ad.base.ads.Ad;
import com.pelrizo.support.ad.base.ads.size.AdSize;
import com.pelrizo.support.ad.business.AdLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class AdPool {
    private final Activity context;
    private final String adKey;
    private final AdSize adSize;
    private final int poolSize;
    /**
     * Earliest-added ad sits at index 0; only the fillPool callback adds and only pollAd removes.
     */
    private List<Ad<?, ?>> ads;

    public AdPool(Activity activity, String adKey, AdSize adSize, int poolSize, boolean prefill) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(adKey, "adKey");
        Intrinsics.checkNotNullParameter(adSize, "adSize");
        this.context = activity;
        this.adKey = adKey;
        this.adSize = adSize;
        this.poolSize = poolSize;
        this.ads = new ArrayList<>();
        if (prefill) {
            fillPool();
        }
    }

    /**
     * Kotlin default-arguments bridge: mask bit 8 substitutes poolSize 1 and bit 16 substitutes
     * prefill true, so mask 24 acts like AdPool(activity, key, size, 1, true).
     */
    public /* synthetic */ AdPool(Activity activity, String adKey, AdSize adSize, int poolSize, boolean prefill, int mask, DefaultConstructorMarker marker) {
        this(activity, adKey, adSize, (mask & 8) != 0 ? 1 : poolSize, (mask & 16) != 0 ? true : prefill);
    }

    private final Ad<?, ?> pollAd() {
        if (!this.ads.isEmpty()) {
            return this.ads.remove(0);
        }
        return null;
    }

    public final Activity getContext() {
        return this.context;
    }

    public final void fillPool() {
        // Counts the empty slots, e.g. poolSize 3 with 1 buffered starts 2 loads; zero or negative
        // starts none.
        int needed = this.poolSize - this.ads.size();
        if (needed > 0) {
            int attempt = 1;
            if (1 <= needed) {
                while (true) {
                    new AdLoader(this.adSize, this.context).load(this.adKey, new Function1<Ad<?, ?>, Unit>() {
                        @Override
                        public Unit invoke(Ad<?, ?> ad) {
                            onAdLoaded(ad);
                            return Unit.INSTANCE;
                        }

                        void onAdLoaded(Ad<?, ?> ad) {
                            // A null result is dropped, leaving that slot empty until the next
                            // fillPool.
                            if (ad != null) {
                                ads.add(ad);
                            }
                        }
                    });
                    if (attempt == needed) {
                        break;
                    }
                    attempt++;
                }
            }
        }
    }

    public final Ad<?, ?> takeAd() {
        // Returns null when the buffer is empty, but still triggers a refill.
        Ad<?, ?> ad = pollAd();
        fillPool();
        return ad;
    }
}

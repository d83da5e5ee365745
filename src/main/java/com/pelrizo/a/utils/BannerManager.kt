/*
 * Keeps stream ads ready ahead of need. start makes an AdPool per position for the activity,
 * getAdView takes a ready ad from one pool, and release destroys the last ad taken. The pools stay
 * here until another activity starts its own.
 */
package com.pelrizo.a.utils

import android.app.Activity
import android.view.View
import com.pelrizo.support.ad.base.ads.Ad
import com.pelrizo.support.ad.base.ads.size.AdSize
import com.pelrizo.support.ad.business.pool.AdPool
import java.util.EnumMap

/** Keeps loaded stream ads ahead, one pool per position, each with its own ad key. */
object BannerManager {
    /**
     * start reads these with getValue, so every AdPosition needs an entry here and one in adSizes,
     * or start throws.
     */
    private val adKeys = mapOf(AdPosition.INFO to "info", AdPosition.BANNER to "banner", AdPosition.BOTTOM to "bottom")

    /** In dp: the in-page ad a 300x250 rectangle; the banners full width at 5:1 (sides left to the screen). */
    private val adSizes = mapOf(AdPosition.INFO to AdSize(300, 250), AdPosition.BANNER to AdSize(0, 0), AdPosition.BOTTOM to AdSize(0, 0))
    private const val POOL_SIZE = 1

    private val pools = EnumMap<AdPosition, AdPool>(AdPosition::class.java)
    /**
     * Only the latest ad served is kept: after getAdView(INFO) and then getAdView(BOTTOM), release
     * destroys the BOTTOM ad alone.
     */
    private var served: Ad<*, *>? = null

    /** Makes the pools for activity and starts filling them; for the activity that has them, tops them up. */
    fun start(activity: Activity) {
        // The INFO pool's context stands for all pools, since all of them are made together for
        // one activity.
        if (pools[AdPosition.INFO]?.context === activity) {
            pools.values.forEach { it.fillPool() }
            return
        }
        AdPosition.entries.forEach { pools[it] = AdPool(activity, adKeys.getValue(it), adSizes.getValue(it), POOL_SIZE, true) }
    }

    /** The view of a loaded ad for position, taken from its pool (which then refills); null when none is loaded yet. */
    fun getAdView(position: AdPosition): View? {
        val ad = pools[position]?.takeAd() ?: return null
        served = ad
        return ad.adView
    }

    /** Destroys the ad whose view was served last. */
    fun release() {
        served?.destroy()
        served = null
    }
}

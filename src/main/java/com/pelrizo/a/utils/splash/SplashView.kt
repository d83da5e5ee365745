/*
 * Hosts a full-screen splash ad. On construction it asks the business AdLoader for the splash
 * placement's mediation ad data, builds a SplashAdapter into this view and loads it. Every way out
 * funnels into end: no data, a load that answers false, or the adapter's own end callback.
 */
package com.pelrizo.a.utils.splash

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelrizo.support.ad.base.AdEnvironment
import com.pelrizo.support.ad.base.ads.size.AdSize
import com.pelrizo.support.ad.business.AdLoader
import com.pelrizo.support.ad.mediation.banner.SplashAdapter

/**
 * Loads and shows the splash ad in itself, for the first splash ad source a network serves. On
 * skip, dismiss or failure it removes itself from its parent, destroys the ad and calls the skip
 * callback, once.
 */
class SplashView(activity: Activity) : FrameLayout(activity) {
    private var adapter: SplashAdapter? = null
    private var skipCallback: (() -> Unit)? = null
    /**
     * Guards end so that detaching, destroying the adapter and calling back happen once, even when
     * several end paths fire.
     */
    private var ended = false

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        AdLoader.findAdData(AdEnvironment.SPLASH_AD_KEY) { data ->
            if (data == null) {
                end()
            } else if (!ended) {
                adapter = SplashAdapter(this, data, AdSize(0, 0), activity) { end() }
                adapter?.load { shown -> if (!shown) end() }
            }
        }
    }

    /** Called at once when the splash has already ended. */
    fun setSkipAdCallback(callback: () -> Unit) {
        skipCallback = callback
        if (ended) callback()
    }

    private fun end() {
        if (ended) return
        ended = true
        (parent as? ViewGroup)?.removeView(this)
        // The adapter is null when no data was found, so the safe call skips destroy in that case.
        adapter?.destroy()
        skipCallback?.invoke()
    }
}

/*
 * One-shot full-screen ads. findAdData gives the placement's mediation data, and a fresh
 * InterstitialFullAdImpl loads it. The ad's listener turns show, close and errors into a single
 * call of done. Each present builds and destroys its own ad.
 */
package com.pelrizo.a.utils

import android.app.Activity
import com.pelrizo.a.service.AdEventReporter
import com.pelrizo.support.ad.base.listener.InterstitialAdListener
import com.pelrizo.support.ad.business.AdLoader
import com.pelrizo.support.ad.mediation.banner.InterstitialFullAdImpl
import com.pelrizo.support.ad.mediation.gromore.MediationAd
import com.pelrizo.support.utils.utils.ActivityUtils

/** Shows full-screen interstitials of the "interstitial" placement over the attached activity. */
object InterstitialHelper {
    const val AD_KEY = "interstitial"

    /** format is the game's interstitial type ("0" when not given); it labels the show event. */
    fun show(format: String?, done: () -> Unit) = present("插屏_${format ?: "0"}", false, done)

    /**
     * Loads and shows one interstitial, recording event label when it shows. done runs once: on
     * show when doneOnShow, else on close; and on any failure (no activity or ad data, load or
     * show error).
     */
    internal fun present(label: String, doneOnShow: Boolean, done: () -> Unit) {
        // With no activity attached, done runs at once and nothing loads.
        val activity = AdStartHelper.activity ?: return done()
        AdLoader.findAdData(AD_KEY) { data -> if (data == null) done() else present(data, activity, label, doneOnShow, done) }
    }

    private fun present(data: MediationAd, activity: Activity, label: String, doneOnShow: Boolean, done: () -> Unit) {
        val ad = InterstitialFullAdImpl(data, activity)
        // answered makes done run once: with doneOnShow, onShow calls it, and the later onClose
        // then only destroys the ad.
        var answered = false
        val answer = {
            if (!answered) {
                answered = true
                done()
            }
        }
        // end destroys the ad before calling done, for errors, failed loads and close alike.
        val end = {
            ad.destroy()
            answer()
        }
        ad.setListener(object : InterstitialAdListener {
            override fun onLoaded() = Unit
            override fun onRenderSuccess() = Unit
            override fun onClick() = Unit
            override fun onError(code: Int, message: String?) = end()
            override fun onClose() = end()
            override fun onShow() {
                AdEventReporter.onEvent(activity, "ad_record_info", label)
                if (doneOnShow) answer()
            }
        })
        ad.loadAd { loaded ->
            when {
                !loaded -> end()
                // Checked after the load, because the activity may finish while the ad loads; the
                // ad is then dropped unshown.
                ActivityUtils.isFinishing(activity) -> end()
                else -> ad.show(activity)
            }
        }
    }
}

/*
 * Keeps the game's activity through a weak reference, so a destroyed activity can be collected.
 * For each new activity it starts the banner pools, the video cache and the keyboard watch.
 */
package com.pelrizo.a.utils

import android.app.Activity
import com.pelrizo.support.ad.business.manager.AdBusinessManager
import com.pelrizo.support.adp.videocache.VideoCacheManager
import java.lang.ref.WeakReference

/** Starts the ad work that needs the game's activity, and keeps that activity for the ad helpers. */
object AdStartHelper {
    private var attached = WeakReference<Activity>(null)

    /** The activity attached last, while it lives. */
    val activity: Activity? get() = attached.get()

    /** Does nothing for the activity already attached. */
    fun attach(activity: Activity) {
        // The identity check stops repeated attaches from rebuilding the pools or watching the
        // keyboard twice.
        if (activity === this.activity) return
        // Stored before the starts, so helpers that read activity during them see the new one.
        attached = WeakReference(activity)
        BannerManager.start(activity)
        VideoCacheManager.start(activity)
        AdBusinessManager.watchKeyboard(activity)
    }
}

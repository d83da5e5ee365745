/*
 * Restarts the video cache and banner pools for the activity AdStartHelper holds; when none is
 * attached, or it has been collected, this does nothing.
 */
package com.pelrizo.a.utils

import com.pelrizo.support.adp.videocache.VideoCacheManager

/** Tops up what is cached ahead for the attached activity: the reward videos and the banner pools. */
object AdPreloadHelper {
    fun preload() {
        val activity = AdStartHelper.activity ?: return
        VideoCacheManager.start(activity)
        BannerManager.start(activity)
    }
}

/*
 * Reads online params by key from the ad library's own config, so the app and the ad libraries see
 * one set.
 */
package com.pelrizo.a.service

/** The app's online params, the same group the ad libraries read. */
object AdConfig {
    /** The online param that lets a reward video's error still give the user the ad's reward. */
    const val VIDEO_RECEIVE_AD = "video_receive_ad"

    fun getString(key: String): String? = com.pelrizo.support.adp.config.AdConfig.INSTANCE.getOnlineParams(key)

    /**
     * Only the exact string "1" turns this on; unset, "true" or "0" all read as off.
     */
    fun isVideoReceiveAd() = getString(VIDEO_RECEIVE_AD) == "1"
}

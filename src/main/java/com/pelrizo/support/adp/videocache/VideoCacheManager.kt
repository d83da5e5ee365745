/*
 * Two VideoTask caches share one load-end callback and the activity last passed to start. start
 * fills both caches. showVideo takes from the normal cache first, then the circle cache, shows the
 * ad, and calls start again to refill the slot it emptied. Each task has a generation counter that
 * discards loads finishing after a reset.
 */
package com.pelrizo.support.adp.videocache

import android.app.Activity
import com.pelrizo.support.ad.base.AdData
import com.pelrizo.support.ad.base.listener.RewardAdListener
import com.pelrizo.support.ad.business.AdLoader
import com.pelrizo.support.ad.mediation.banner.RewardAdImpl
import com.pelrizo.support.adp.callback.AdVideoCallback
import com.pelrizo.support.adp.config.AdConfig
import com.pelrizo.support.adp.videocache.reward.VideoAdInfoWrapper

/**
 * Loads reward videos of the reward placement ahead of time and shows them. The normal task keeps
 * up to ad_cache_max_number_v1 videos (2 when unset), the circle task up to
 * ad_cache_second_number_v1 (1 when unset); both refill after each show.
 */
object VideoCacheManager {
    const val AD_KEY = "reward"

    /** The ad an opened video advertises: its bundle, its type (3 installed, 4 not) and its scheme. */
    class OpenAdInfo(val bundle: String?, val adType: Int?, val scheme: String?)

    /**
     * sizeKey names the online param for the cache size; defaultSize applies when that param is
     * missing or not a number.
     */
    class VideoTask internal constructor(private val sizeKey: String, private val defaultSize: Int) {
        internal val videos = mutableListOf<VideoModel>()
        private var loading = 0

        /** Counts resets, so that a load started before one is dropped when it ends. */
        private var generation = 0

        /** Whether a round of loads has ended, each in a cached video or a failure. */
        var firstLoadEnd = false
            private set

        internal fun fill(activity: Activity) {
            // Example: with size 2, one video cached and none loading, one load starts. A deficit
            // of zero or less starts none, so that fill never calls loadEnd.
            val size = AdConfig.INSTANCE.getOnlineParams(sizeKey)?.toIntOrNull() ?: defaultSize
            val started = generation
            repeat(size - videos.size - loading) {
                loading++
                AdLoader.findAdData(AD_KEY) { data ->
                    if (data == null) {
                        // No ad data counts as a failed load, so loading still drops to zero.
                        loaded(started, null)
                    } else {
                        val ad = RewardAdImpl(data, activity)
                        ad.loadAd { ok ->
                            if (!ok || started != generation) ad.destroy()
                            loaded(started, if (ok) VideoModel(ad, VideoAdInfoWrapper(ad.rewardAdInstance, AD_KEY)) else null)
                        }
                    }
                }
            }
        }

        private fun loaded(started: Int, video: VideoModel?) {
            // A stale load returns before touching loading, since reset already set it to zero for
            // the new round.
            if (started != generation) return
            loading--
            video?.let { videos.add(it) }
            // loadEnd fires once per round, when the last load of this task ends. Both tasks call
            // the same block, so it may run twice after start.
            if (loading == 0) {
                firstLoadEnd = true
                loadEnd?.invoke()
            }
        }

        /** Drops the cached videos; loading starts anew. */
        internal fun reset() {
            videos.forEach { it.ad.destroy() }
            videos.clear()
            loading = 0
            // Bumping generation makes loads still in flight discard their result when they end.
            generation++
            firstLoadEnd = false
        }

        /** The oldest cached video that is still valid; invalid ones are dropped. */
        internal fun take(): VideoModel? {
            while (videos.isNotEmpty()) {
                // The returned video leaves the cache, so the matching cache count drops by one.
                val video = videos.removeAt(0)
                if (video.ad.isValid) return video
                video.ad.destroy()
            }
            return null
        }
    }

    val videoNormalTask = VideoTask(AdConfig.AD_CACHE_MAX_NUMBER, 2)
    val videoCircleTask = VideoTask(AdConfig.AD_CACHE_SECOND_NUMBER, 1)
    private var loadEnd: (() -> Unit)? = null
    private var activity: Activity? = null
    private var current: VideoModel? = null

    fun setLoadEnd(block: () -> Unit) {
        loadEnd = block
    }

    /** Drops the block, unless another one has been set since. */
    fun removeLoadEnd(block: () -> Unit) {
        if (loadEnd === block) loadEnd = null
    }

    /** Starts caching videos to show over this activity; videos cached for another one are dropped. */
    fun start(activity: Activity) {
        // Calling start again with the same activity keeps the cached videos and only tops up the
        // shortfall.
        if (activity !== this.activity) {
            videoNormalTask.reset()
            videoCircleTask.reset()
        }
        this.activity = activity
        videoNormalTask.fill(activity)
        videoCircleTask.fill(activity)
    }

    /**
     * Counts only finished loads; videos still loading are not included.
     */
    fun getNormalCacheNumber() = videoNormalTask.videos.size

    fun getCircleCacheNumber() = videoCircleTask.videos.size

    /** The video shown last. */
    fun getCurrentVideoModel() = current

    fun checkLocalVideoInstall() = current?.info?.getAdType() == 3

    /**
     * Uses let, not ?.let, so an OpenAdInfo with all fields null comes back when no video has been
     * shown.
     */
    fun getOpenAdInfo() = current?.info.let { OpenAdInfo(it?.getAdBundle(null), it?.getAdType(), it?.getAdScheme()) }

    /** Shows a cached video, handing its model to onModel first, and tells callback what it does. */
    fun showVideo(callback: AdVideoCallback, onModel: (VideoModel) -> Unit) {
        val video = videoNormalTask.take() ?: videoCircleTask.take()
        if (video == null) {
            callback.onError("no video is cached")
            return
        }
        current = video
        onModel(video)
        video.ad.setListener(object : RewardAdListener {
            override fun onLoaded(adData: AdData) = callback.onLoaded(adData)
            override fun onError(code: Int, message: String) = callback.onError(message)
            override fun onShow() = callback.onShow()
            override fun onSuccess() = callback.onSuccess()
            override fun onVideoComplete() = callback.onComplete()
            override fun onVideoBarClick() = callback.onVideoBarClick()
            override fun onSkippedVideo() = callback.onSkippedVideo()
            override fun onClose(adData: AdData) {
                callback.onClose(adData)
                // The ad is destroyed only after the callback has heard the close.
                video.ad.destroy()
            }
        })
        callback.onLoaded(video.ad.adInfo)
        video.ad.show(video.ad.context)
        // Refills the cache for the stored activity; it is the same activity, so nothing cached is
        // reset.
        activity?.let { start(it) }
    }
}

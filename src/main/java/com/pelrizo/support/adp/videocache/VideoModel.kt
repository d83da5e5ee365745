/*
 * Pairs a loaded reward ad with its field reader. wrapper hands the reader out under the
 * AdInfoAccessor type, since info is internal.
 */
package com.pelrizo.support.adp.videocache

import com.pelrizo.support.ad.base.info.AdInfoAccessor
import com.pelrizo.support.ad.mediation.banner.RewardAdImpl
import com.pelrizo.support.adp.videocache.reward.VideoAdInfoWrapper

/** A cached reward video: the loaded ad, and the reader of what its SDK ad object shows. */
class VideoModel internal constructor(val ad: RewardAdImpl, internal val info: VideoAdInfoWrapper) {
    val wrapper: AdInfoAccessor get() = info
}

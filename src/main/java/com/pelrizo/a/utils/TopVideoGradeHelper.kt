/*
 * The normal cache is checked first and wins: with 0 normal and 3 circle videos the grade is 1,
 * and with 1 normal it is 2.
 */
package com.pelrizo.a.utils

import com.pelrizo.support.adp.videocache.VideoCacheManager

/** How ready the reward-video cache is. */
object TopVideoGradeHelper {
    /** 2 when the normal cache holds a video, 1 when only the circle cache does, 0 when none is cached. */
    fun getGrade(): Int = when {
        VideoCacheManager.getNormalCacheNumber() > 0 -> 2
        VideoCacheManager.getCircleCacheNumber() > 0 -> 1
        else -> 0
    }
}

/*
 * Worked example: started at 1 000 ms, paused at 4 000, started again at 10 000 and stopped at 12
 * 500 sums to 5 500 ms, which is reported as 5 s because the division drops the remainder.
 * elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
 */
package com.pelrizo.a.utils

import android.os.SystemClock
import com.pelrizo.a.service.AdEventReporter
import com.pelrizo.support.ad.base.AdEnvironment

/**
 * Measures how long one video is really watched: the time between start and pause or stop,
 * summed. stop reports the watched seconds once, if the timer was ever started; after that the
 * timer is done.
 */
class VideoTimer {
    private var watchedMs = 0L
    /**
     * -1 means the timer is not running; any other value is the time the current run began.
     */
    private var startedAt = -1L
    private var started = false
    private var stopped = false

    fun start() {
        if (stopped || startedAt >= 0) return
        started = true
        startedAt = SystemClock.elapsedRealtime()
    }

    fun pause() {
        if (startedAt < 0) return
        watchedMs += SystemClock.elapsedRealtime() - startedAt
        startedAt = -1
    }

    fun stop() {
        if (stopped || !started) return
        pause()
        stopped = true
        // Without the ad config's context the timer still ends, but nothing is reported.
        val context = AdEnvironment.INSTANCE.config?.context ?: return
        AdEventReporter.onEvent(context, "ad_record_video", "观看时长_${watchedMs / 1000}s")
    }
}

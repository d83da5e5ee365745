/*
 * Registers one lifecycle observer between onStart and onStop. Each ON_STOP of the activity while
 * it is registered records one event, so a video watched across two trips to the background counts
 * two.
 */
package com.pelrizo.a.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.pelrizo.a.service.AdEventReporter
import org.cocos2dx.lib.Cocos2dxActivity

/** Between onStart and onStop, reports each time the game's activity goes to the background. */
class VideoPlayObserver(private val activity: Cocos2dxActivity) {
    private val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) {
            AdEventReporter.onEvent(activity, "ad_record_video", "视频播放中切到后台")
        }
    }

    fun onStart() = activity.lifecycle.addObserver(observer)

    fun onStop() = activity.lifecycle.removeObserver(observer)
}

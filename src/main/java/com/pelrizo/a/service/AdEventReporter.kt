/*
 * A single call that forwards the context, event id and label to AdEventLogger.
 */
package com.pelrizo.a.service

import android.content.Context
import com.pelrizo.support.ad.base.event.AdEventLogger

/** The app's analytics events, recorded with the ad events. */
object AdEventReporter {
    fun onEvent(context: Context, eventId: String, label: String) = AdEventLogger.log(context, eventId, label)
}

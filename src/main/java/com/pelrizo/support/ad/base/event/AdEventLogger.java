/*
 * Writes each event to the Android log at info level under the AdEvent tag, formatted as the
 * eventId, a colon, then the label.
 */
package com.pelrizo.support.ad.base.event;

import android.content.Context;
import android.util.Log;

/**
 * Records ad events (an event id and its label) in the log, where each load, show and click of an
 * ad leaves a trace.
 */
public final class AdEventLogger {
    public static final String TAG = "AdEvent";

    private AdEventLogger() {
    }

    public static void log(Context context, String eventId, String label) {
        Log.i(TAG, eventId + ": " + label);
    }
}

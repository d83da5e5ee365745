/*
 * Static check that callers run before touching an activity that may already be closing or gone.
 */
package com.pelrizo.support.utils.utils;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether the activity is gone or going: null, finishing or destroyed. */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

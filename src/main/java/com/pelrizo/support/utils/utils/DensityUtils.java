/*
 * Converts between dp and px; only the int-returning methods round.
 */
package com.pelrizo.support.utils.utils;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** Converts dp to px with the system display density, so no context is needed. */
    public static int dpToPx(float dp) {
        // With a density of 2.75, 10 dp is 27.5 and rounds to 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDpFloat(Context context, float px) {
        // Uses the given context's density rather than the system one that dpToPx reads.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(pxToDpFloat(context, px));
    }
}

package com.pelrizo.support.utils.utils;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** Converts dp to px with the system display density, so no context is needed. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float px2dpFloat(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px2dpFloat(context, px));
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }
}

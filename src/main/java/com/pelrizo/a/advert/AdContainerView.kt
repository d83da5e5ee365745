/*
 * A frame that swaps one ad view it tracks itself; other children added directly are left alone.
 */
package com.pelrizo.a.advert

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** Holds one stream ad's view. */
class AdContainerView(context: Context) : FrameLayout(context) {
    /** The ad view held, null until one is set. */
    var mainView: View? = null
        private set

    /** Replaces the ad view held with view, added at index (at the end when index is out of range). */
    fun setAdView(view: View?, index: Int) {
        // The old view is removed first, so index counts the children without it: with two left,
        // index 2 appends, and 5 falls back to -1, the end.
        mainView?.let { removeView(it) }
        mainView = view
        if (view != null) addView(view, if (index in 0..childCount) index else -1)
    }
}

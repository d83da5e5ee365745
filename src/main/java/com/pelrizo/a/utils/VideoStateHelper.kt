/*
 * A volatile flag that setShowing writes from any thread.
 */
package com.pelrizo.a.utils

/** Whether a reward video is showing now. */
object VideoStateHelper {
    @Volatile
    private var showing = false

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }
}

/*
 * A single volatile flag that callers on any thread can read; only setPlaying and onPlayEnd change
 * it.
 */
package com.pelrizo.a.advert

/** Whether a reward video plays now. */
object AdContainerHelper {
    @Volatile
    var isPlaying = false
        private set

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
    }

    /** A play ended (skip, completion or close). */
    fun onPlayEnd() {
        isPlaying = false
    }
}

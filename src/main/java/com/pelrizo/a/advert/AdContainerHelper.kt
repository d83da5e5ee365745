package com.pelrizo.a.advert

/** Whether a reward video plays now, and how many plays have ended. */
object AdContainerHelper {
    @Volatile
    var isPlaying = false
        private set

    /** How many times a play ended (skip, completion or close). */
    @Volatile
    var playEndCount = 0
        private set

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
    }

    fun onPlayEnd() {
        isPlaying = false
        playEndCount++
    }
}

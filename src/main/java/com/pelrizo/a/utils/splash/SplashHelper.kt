/*
 * Holds a process-wide value that the game syncs; @Volatile lets a write on one thread be seen by
 * readers on other threads.
 */
package com.pelrizo.a.utils.splash

/** Keeps the game's cskp value, which decides whether the splash may show. */
object SplashHelper {
    @Volatile
    private var cskp = 0

    fun syncCskp(value: Int) {
        cskp = value
    }

    /** False once the game has synced cskp 1 (skip the splash); true before any sync. */
    fun isEnabled() = cskp != 1
}

/*
 * Receives an update check's outcome: no newer version, a newer version, or a failure with its
 * message and cause.
 */
package com.pelrizo.support.update

/** Hears [UpdateChecker.update]'s answer on the main thread; onLatest: nothing newer. */
interface UpdateListener {
    fun onLatest()

    fun onUpdate(updateResponse: UpdateResponse)

    fun onError(message: String, error: Throwable)
}

/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package com.pelrizo.a.utils

import android.util.Log

object Logger {
    const val TAG = "AppManager"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}

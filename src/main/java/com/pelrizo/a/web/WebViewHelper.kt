/*
 * Hands a url, trimmed, to whatever activity handles ACTION_VIEW, and logs instead of crashing
 * when no app can open it.
 */
package com.pelrizo.a.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.pelrizo.a.utils.Logger

/** Opens web pages the game names. */
object WebViewHelper {
    /** Opens the url in the app that views it (the browser); a blank url does nothing. */
    fun open(activity: Activity, url: String?) {
        if (url.isNullOrBlank()) return
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))) }
            .onFailure { Logger.log("no app opens $url") }
    }
}

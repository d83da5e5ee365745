/*
 * Keeps two pieces of app-wide state: the latest page mask from the backend and a count of
 * keyboard openings. refresh fills pageMask asynchronously through DataCenter. Openings are
 * counted only after both watchKeyboard and prepare have been called, in either order.
 */
package com.pelrizo.support.ad.business.manager

import android.app.Activity
import com.pelrizo.support.ad.business.api.PageMaskApi
import com.pelrizo.support.ad.business.model.PageMaskModel
import com.pelrizo.support.ad.business.util.KeyboardWatcher
import com.pelrizo.support.data.DataCenter

/** Drives the business package's parts: the page mask from the backend and the keyboard count. */
object AdBusinessManager {
    /** The page mask the backend answered last; null until one comes. */
    var pageMask: PageMaskModel? = null
        private set

    private var watcher: KeyboardWatcher? = null
    private var counting = false
    private var keyboardCount = 0

    /** Fetches the page mask for now; a failed fetch keeps the one before. */
    fun refresh() {
        // The current time in milliseconds goes to the backend as a string.
        val call = DataCenter.getService(PageMaskApi::class.java).fetchPageMask(System.currentTimeMillis().toString())
        DataCenter.answerOnMain(call) { answer -> if (answer != null) pageMask = answer }
    }

    /** Watches the keyboard of activity, in place of any activity watched before. */
    fun watchKeyboard(activity: Activity) {
        val current = KeyboardWatcher()
        watcher = current
        // The identity check stops a listener from an earlier watchKeyboard call from counting
        // once another watcher replaces it. Closings are ignored.
        current.setListener { open -> if (open && counting && watcher === current) keyboardCount++ }.attach(activity)
    }

    /** Starts counting keyboard openings from zero. */
    fun prepare() {
        keyboardCount = 0
        counting = true
    }

    /** The keyboard openings since prepare. */
    fun getKeyboardCount() = keyboardCount
}

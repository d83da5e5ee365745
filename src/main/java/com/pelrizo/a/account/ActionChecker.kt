/*
 * With needLogin, a missing config, a missing provider or a blank id such as "  " skips block
 * silently, and the caller is not told.
 */
package com.pelrizo.a.account

import com.pelrizo.support.ad.base.AdEnvironment

object ActionChecker {
    /** Runs [block] at once unless [needLogin] and the app's user id (AdEnvironment's provider) is missing or blank. */
    fun check(needLogin: Boolean, block: () -> Unit) {
        if (!needLogin || !AdEnvironment.INSTANCE.config?.userIdProvider?.invoke().isNullOrBlank()) block()
    }
}

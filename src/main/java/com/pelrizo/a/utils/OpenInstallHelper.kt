/*
 * Each call asks the install-attribution SDK again. Blank params are kept as null, and installData
 * is set before done runs, so SyncHelper sees the new value from within done.
 */
package com.pelrizo.a.utils

import com.fm.openinstall.OpenInstall

/** The install data the install-attribution SDK gives: the params of the link the app came from. */
object OpenInstallHelper {
    /** The install data last answered (a JSON string), null before that or when there is none. */
    @Volatile
    var installData: String? = null
        private set

    fun getInstallData(done: (String?) -> Unit) = OpenInstall.getInstall { params ->
        installData = params?.takeIf { it.isNotBlank() }
        done(installData)
    }
}

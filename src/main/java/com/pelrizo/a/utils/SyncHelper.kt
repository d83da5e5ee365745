/*
 * Caches the invest type the first time it reads a non-blank one: install data {"investType":"2"}
 * gives "2", which is kept until clear. Bad JSON or a missing key gives null and caches nothing,
 * so the next call tries again.
 */
package com.pelrizo.a.utils

import org.json.JSONObject

/** Reads what the game syncs from the install data. */
object SyncHelper {
    @Volatile
    private var investType: String? = null

    /** The "investType" of [OpenInstallHelper]'s install data, kept once read; null when there is none. */
    fun getInvestType(): String? = investType ?: OpenInstallHelper.installData
        ?.let { runCatching { JSONObject(it).optString("investType") }.getOrNull() }
        ?.takeIf { it.isNotBlank() }?.also { investType = it }

    /** Forgets the kept invest type, so the next read takes it from the install data anew. */
    fun clear() {
        investType = null
    }
}

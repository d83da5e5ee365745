/*
 * Caches the filter config in memory. Callers ask through extraUpdateSDKAdFilterConfig, which
 * answers at once from the cache, or after a fetch that answers on the main thread.
 */
package com.pelrizo.support.adp.filter

import com.google.gson.JsonObject
import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.adp.api.AdpApi
import com.pelrizo.support.data.DataCenter

/** Keeps the config by which the ad SDKs filter the ads they show, fetched from the backend. */
object AdConfigManager {
    /**
     * Volatile, so a read on any thread sees the latest config the main thread assigned.
     */
    @Volatile
    var filterConfig: JsonObject? = null
        private set

    /** Fetches the filter config (unless one is kept and force is false) and answers whether it has one. */
    fun extraUpdateSDKAdFilterConfig(force: Boolean, done: (Boolean) -> Unit) {
        if (!force && filterConfig != null) {
            done(true)
            return
        }
        DataCenter.answerOnMain(DataCenter.getService(AdpApi::class.java).fetchFilterConfig(AdpHost.app.packageName)) { config ->
            if (config != null) filterConfig = config
            // A failed forced fetch keeps the old config but still answers false.
            done(config != null)
        }
    }

    fun updateFilterConfig() = extraUpdateSDKAdFilterConfig(true) {}
}

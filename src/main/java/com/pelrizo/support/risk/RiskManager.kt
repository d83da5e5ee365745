/*
 * Derives a token that is the same on every call for a given device id and package.
 */
package com.pelrizo.support.risk

import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.utils.utils.DeviceInfoProvider
import java.security.MessageDigest

object RiskManager {
    /** The device's risk token: SHA-256 (hex) of this install's device id and the app's package. */
    fun getToken(): String {
        val seed = "${DeviceInfoProvider.getIns(AdpHost.app).deviceUuid}:${AdpHost.app.packageName}"
        // The 32 digest bytes give 64 lowercase hex characters.
        return MessageDigest.getInstance("SHA-256").digest(seed.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

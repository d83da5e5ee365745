/*
 * Plan switches read from the online params through AdConfig, where a flag counts only when it is
 * exactly "1". A blank "app_plan" falls back to the channel: " " on the scb channel gives "B", and
 * on any other channel "A".
 */
package com.pelrizo.a.utils

import com.pelrizo.a.service.AdConfig
import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.utils.utils.AppUtils

/** The game's plan switches, from the online params and the app's channel ("scb" is the special one). */
object ScbHelper {
    @Volatile
    private var splashErrorClickEnabled = false

    /** The online param "app_plan" when set; else "B" on the scb channel, "A" on the others. */
    fun getPlan(): String = AdConfig.getString("app_plan")?.takeIf { it.isNotBlank() }
        ?: if (AppUtils.getChannel(AdpHost.app) == "scb") "B" else "A"

    fun isAdClickEnabled() = AdConfig.getString(com.pelrizo.support.adp.config.AdConfig.AD_PALN_B_CLICK_ENABLE) == "1"

    fun setSplashErrorClickEnabled(enabled: Boolean) {
        splashErrorClickEnabled = enabled
    }

    /** No screenshots or recording of the game: the online param "app_secure_mode" is "1". */
    fun isSecureMode() = AdConfig.getString("app_secure_mode") == "1"
}

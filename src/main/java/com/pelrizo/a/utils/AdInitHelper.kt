/*
 * Ad setup in two steps. setup, called from the application's onCreate, sets AdpHost's app and
 * group and starts AdEnvironment with both ad network adapters. init, called later, loads the
 * placement config once.
 */
package com.pelrizo.a.utils

import android.app.Application
import com.pelrizo.support.ad.base.AdEnvironment
import com.pelrizo.support.ad.base.config.AppConfig
import com.pelrizo.support.ad.base.config.GmConfig
import com.pelrizo.support.ad.mediation.gromore.GromoreAdapter
import com.pelrizo.support.ad.pangolin.core.PangolinAdapter
import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.utils.utils.AppUtils
import com.pelrizo.support.utils.utils.DeviceInfoProvider

/** Sets up the ad libraries for the app. */
object AdInitHelper {
    /** The app key of the app's online params, which is also the ad libraries' params group. */
    const val APP_KEY = "tiantianmhlpt"

    /** Hands the app, its ad network app ids (manifest meta-data) and the ad networks to the ad libraries. */
    fun setup(app: Application) {
        // Set first: ThirdPartyConfig, ScbHelper and DeviceInfoCollector read AdpHost.app, so
        // their calls belong after this one.
        AdpHost.app = app
        AdpHost.groupKey = APP_KEY
        // The device uuid is passed as a lambda, so it is read when the ad libraries call it, not
        // at setup.
        val config = AppConfig(
            app,
            { DeviceInfoProvider.getIns(app).deviceUuid },
            GmConfig(AppUtils.getMetaData(app, "MD_APP_ID")),
            GmConfig(AppUtils.getMetaData(app, "TT_APP_ID")),
        )
        AdEnvironment.INSTANCE.init(config, GromoreAdapter(), PangolinAdapter())
    }

    /** Reads the ad placement config, unless it is read already. */
    fun init() {
        val placements = AdEnvironment.getHostConfig()
        // A config that is already loaded is left as it is, so repeated calls do nothing.
        if (!placements.isReady) placements.load()
    }
}

/*
 * Reads both app ids through AdpHost.app, so the calls belong after AdInitHelper.setup has set
 * that field.
 */
package com.pelrizo.a

import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.utils.utils.AppUtils

/** The app's ids on the chat app's open platform: manifest meta-data, "" when not set. */
object ThirdPartyConfig {
    fun getPrimaryAppId(): String = AppUtils.getMetaData(AdpHost.app, "THIRD_PRIMARY_APP_ID")

    fun getSecondaryAppId(): String = AppUtils.getMetaData(AdpHost.app, "THIRD_SECONDARY_APP_ID")
}

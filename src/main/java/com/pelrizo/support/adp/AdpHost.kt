/*
 * Shared settings that the host fills in; reading app before it is assigned throws.
 */
package com.pelrizo.support.adp

import android.app.Application

/** The host application of the adp library and the online-params group it reads. */
object AdpHost {
    lateinit var app: Application

    var groupKey: String = ""
}

/*
 * Startup for the app: onCreate stores the instance and then sets up the ad libraries, and the
 * companion reads one manifest setting through that instance.
 */
package com.pelrizo.a

import android.app.Application
import com.pelrizo.a.utils.AdInitHelper
import com.pelrizo.support.utils.utils.AppUtils

class CustomApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first, because getServiceType reads it; calling that before onCreate throws, since
        // the field is lateinit.
        instance = this
        AdInitHelper.setup(this)
    }

    companion object {
        /**
         * A meta-data value that is not an Int, such as "prod", also yields 1; "2" yields 2.
         */
        private lateinit var instance: CustomApplication

        /** The backend environment the game talks to, from the manifest meta-data SERVICE_TYPE (1 when unset). */
        @JvmStatic
        fun getServiceType(): Int = AppUtils.getMetaData(instance, "SERVICE_TYPE").toIntOrNull() ?: 1
    }
}

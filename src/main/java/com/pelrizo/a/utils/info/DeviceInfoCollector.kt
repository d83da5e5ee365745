/*
 * Builds two JSON strings: the app's identity from AppUtils extended with device fields, and risk
 * flags read from the app's flags, Build values and the file system.
 */
package com.pelrizo.a.utils.info

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.utils.utils.AppUtils
import java.io.File

object DeviceInfoCollector {
    /** JSON: the app's identity (package, version, channel) with the device's brand, model and OS. */
    fun getAppInfo(context: Context): String = JsonParser.parseString(AppUtils.getAppIdentity(context)).asJsonObject.apply {
        // The identity string must be a JSON object; anything else makes asJsonObject throw.
        addProperty("brand", Build.BRAND)
        addProperty("model", Build.MODEL)
        addProperty("os", "Android")
        addProperty("osVersion", Build.VERSION.RELEASE)
        addProperty("sdkInt", Build.VERSION.SDK_INT)
    }.toString()

    /** JSON: the app is debuggable, emulator hints in Build, root hints (test-keys, an su binary). */
    fun getRiskInfo(): String = JsonObject().apply {
        // This reads AdpHost.app, so the call belongs after AdInitHelper.setup. The test reads as
        // (flags and FLAG_DEBUGGABLE) != 0, because infix and binds tighter than !=.
        addProperty("debuggable", AdpHost.app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        addProperty("emulator", Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE in setOf("goldfish", "ranchu"))
        // A null Build.TAGS counts as not test-keys, and any one of the three su paths existing is
        // enough to set the flag.
        addProperty("rooted", Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() })
    }.toString()
}

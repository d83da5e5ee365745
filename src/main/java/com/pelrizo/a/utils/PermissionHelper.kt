/*
 * Runtime permissions with callbacks: request stores done under a fresh request code and asks
 * Android. MainActivity forwards Android's answer to onRequestPermissionsResult, which removes
 * that callback and calls it.
 */
package com.pelrizo.a.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process

/** Asks Android for runtime permissions and answers whether they are granted. */
object PermissionHelper {
    private const val FIRST_REQUEST_CODE = 0x5100

    private val pending = HashMap<Int, (Boolean) -> Unit>()
    private var requests = 0

    /** Answers at once whether the app holds the permission; a blank name is never granted. */
    fun check(activity: Activity, permission: String?, done: (Boolean) -> Unit) = done(isGranted(activity, permission))

    /** Answers at once when granted, blank or granted at install (before Android 6); else asks Android. */
    fun request(activity: Activity, permission: String?, done: (Boolean) -> Unit) {
        val granted = isGranted(activity, permission)
        if (granted || permission.isNullOrBlank() || Build.VERSION.SDK_INT < 23) return done(granted)
        // Codes run from 0x5100 to 0x51FF and then repeat: the 257th request (requests is 256)
        // gets 0x5100 again.
        val requestCode = FIRST_REQUEST_CODE + (requests++ and 0xff)
        pending[requestCode] = done
        activity.requestPermissions(arrayOf(permission), requestCode)
    }

    /** Android's answer, forwarded by the main activity: answers the request it belongs to, if any. */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A code that is not pending, such as one from another component's request, is ignored.
        val done = pending.remove(requestCode) ?: return
        // Granted only when every result is granted; an empty result, which Android gives when a
        // request is cut short, means no.
        done(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    /**
     * checkPermission with this process's pid and uid asks about the app itself.
     */
    private fun isGranted(activity: Activity, permission: String?) = !permission.isNullOrBlank() &&
        activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}

/*
 * Writes two values to private preferences; apply saves them in the background, so the call
 * returns before they reach disk.
 */
package com.pelrizo.a.utils

import android.content.Context
import com.pelrizo.support.utils.utils.AppUtils

object AppUpdateGuard {
    /** Records (preferences "app_update") when and for which version code the app was last found up to date. */
    fun onUpdateChecked(context: Context) = context.getSharedPreferences("app_update", Context.MODE_PRIVATE).edit()
        .putLong("checked_at", System.currentTimeMillis())
        .putLong("checked_version", AppUtils.getVersionCode(context))
        .apply()
}

/*
 * Asks the package manager whether a package exists. Only NameNotFoundException counts as not
 * installed; any other exception reaches the caller.
 */
package com.pelrizo.support.adp.util

import android.content.pm.PackageManager
import com.pelrizo.support.adp.AdpHost

object AppInstallChecker {
    /** Whether an app with this package name is installed; a blank name is not. */
    fun isAppInstalled(packageName: String): Boolean {
        if (packageName.isBlank()) return false
        return try {
            AdpHost.app.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

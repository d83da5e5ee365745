/*
 * Stand-in for the common-kit market info (no registry package), the app market's record of the
 * install. Here it is what Android knows: the installing package ("installer") and the manifest
 * meta-data whose names start with "MARKET"; an empty map when there is none.
 */
package common.kit.base.market

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object MarketInfo {
    @Suppress("DEPRECATION")
    fun getMarketRaw(context: Context): Map<String?, String?> = buildMap {
        val manager = context.packageManager
        val name = context.packageName
        runCatching {
            val installer = if (Build.VERSION.SDK_INT >= 30) manager.getInstallSourceInfo(name).installingPackageName
            else manager.getInstallerPackageName(name)
            if (installer != null) put("installer", installer)
            val metaData = manager.getApplicationInfo(name, PackageManager.GET_META_DATA).metaData ?: return@runCatching
            metaData.keySet().filter { it.startsWith("MARKET") }.forEach { key -> metaData.get(key)?.let { put(key, it.toString()) } }
        }
    }
}

/*
 * Stand-in for the common-kit location info (no registry package). It answers from Android: the
 * newest last known location of the enabled providers, and its address from one Geocoder; "" or 0.0
 * when there is no location, permission or address. cityCode is the address's postal code.
 */
package common.kit.base.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager

object LocationInfo {
    private var geocoder: Geocoder? = null

    @Synchronized
    private fun geocoder(context: Context) = geocoder ?: Geocoder(context.applicationContext).also { geocoder = it }

    fun getCountry(context: Context) = field(context) { it.countryName }
    fun getProvince(context: Context) = field(context) { it.adminArea }
    fun getCity(context: Context) = field(context) { it.locality }
    fun getCityCode(context: Context) = field(context) { it.postalCode }
    fun getDistrict(context: Context) = field(context) { it.subLocality }
    fun getStreet(context: Context) = field(context) { it.thoroughfare }
    fun getAddress(context: Context) = field(context) { if (it.maxAddressLineIndex >= 0) it.getAddressLine(0) else null }
    fun getLatitude(context: Context) = lastKnown(context)?.latitude ?: 0.0
    fun getLongitude(context: Context) = lastKnown(context)?.longitude ?: 0.0

    @Suppress("DEPRECATION")
    private fun field(context: Context, read: (Address) -> String?): String {
        val location = lastKnown(context) ?: return ""
        return runCatching { geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull() }
            .getOrNull()?.let(read) ?: ""
    }

    private fun lastKnown(context: Context): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return manager.getProviders(true)
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() } // SecurityException: no permission
            .maxByOrNull { it.time }
    }
}

/*
 * Lets an ad wrapper describe the app behind an SDK ad object. Implementations supply getAd and
 * the per-field getters, and the defaults assemble these into an AdInfoModel and log it as JSON.
 * The readField family all funnel into readUp, which climbs the class chain a fixed number of
 * steps and reads one declared field reflectively.
 */
package com.pelrizo.support.ad.base.info

import com.google.gson.Gson
import com.pelrizo.support.ad.base.event.AdEventLogger
import com.pelrizo.support.ad.base.model.AdInfoModel

/**
 * Reads what an SDK ad object holds of the advertised app. Its field lookups read a field declared
 * by the object's class by reflection (readSuperField from the superclass, readSuperFieldN from N
 * classes up), and give null for a missing field.
 */
interface AdInfoAccessor {
    fun getAd(): Any?
    val adId: String
    val adFormType: AdFormType
    val sourceType: AdSourceType

    fun getAdBundle(adInfo: Any?): String
    fun getAdCompany(adInfo: Any?): String
    fun getAdDesc(adInfo: Any?): String
    fun getAdDownloadUrl(adInfo: Any?): String
    fun getAdIcon(adInfo: Any?): String
    fun getAdName(adInfo: Any?): String
    fun getAdVersion(adInfo: Any?): String

    fun getAdInfoModel(): AdInfoModel = AdInfoAccessorDefaults.getAdInfoModel(this)

    fun readField(key: String, source: Any): Any? = AdInfoAccessorDefaults.readField(this, key, source)
    /**
     * lookup and resolveValue behave exactly as readField, reading from source's own class.
     */
    fun lookup(key: String, source: Any): Any? = AdInfoAccessorDefaults.readField(this, key, source)
    fun resolveValue(key: String, source: Any): Any? = AdInfoAccessorDefaults.readField(this, key, source)
    fun readSuperField(key: String, source: Any): Any? = AdInfoAccessorDefaults.readSuperField(this, key, source)
    fun readSuperField2(key: String, source: Any): Any? = AdInfoAccessorDefaults.readSuperField2(this, key, source)
    fun readSuperField3(key: String, source: Any): Any? = AdInfoAccessorDefaults.readSuperField3(this, key, source)
    fun readSuperField5(key: String, source: Any): Any? = AdInfoAccessorDefaults.readSuperField5(this, key, source)
    fun readSuperField6(key: String, source: Any): Any? = AdInfoAccessorDefaults.readSuperField6(this, key, source)

    /** Reports what a click on the ad advertised, so each click leaves a trace. */
    fun report() = AdInfoAccessorDefaults.report(this)

    object AdInfoAccessorDefaults {
        /** The field [name] declared [levels] classes above [target]'s class, or null. */
        private fun readUp(target: Any, name: String, levels: Int): Any? = runCatching {
            var type: Class<*> = target.javaClass
            repeat(levels) { type = type.superclass }
            // getDeclaredField sees only the fields declared on that exact class, not inherited
            // ones, hence the explicit level count; isAccessible lets private fields be read.
            type.getDeclaredField(name).apply { isAccessible = true }.get(target)
        }.getOrNull()

        @JvmStatic fun readField(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 0)
        @JvmStatic fun readSuperField(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 1)
        @JvmStatic fun readSuperField2(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 2)
        @JvmStatic fun readSuperField3(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 3)
        @JvmStatic fun readSuperField5(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 5)
        @JvmStatic fun readSuperField6(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 6)

        // getAd is called afresh for each of the seven fields, so the model mixes objects if getAd
        // answers differently between calls.
        @JvmStatic fun getAdInfoModel(accessor: AdInfoAccessor): AdInfoModel = with(accessor) {
            AdInfoModel(
                adId, adFormType, sourceType, getAdName(getAd()), getAdBundle(getAd()), getAdCompany(getAd()),
                getAdVersion(getAd()), getAdDesc(getAd()), getAdIcon(getAd()), getAdDownloadUrl(getAd()),
            )
        }

        @JvmStatic fun report(accessor: AdInfoAccessor) {
            // A new Gson per report serialises the model's properties by name as the label of the
            // ads_click_info event.
            AdEventLogger.log(null, "ads_click_info", Gson().toJson(accessor.getAdInfoModel()))
        }
    }
}

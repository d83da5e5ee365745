package com.pelrizo.support.ad.base.info

import com.google.gson.Gson
import com.pelrizo.support.ad.base.event.AdEventLogger
import com.pelrizo.support.ad.base.model.AdInfoModel

/**
 * Reads what an SDK ad object holds of the advertised app. Its field lookups read a field declared
 * by the object's class by reflection (`Sup` from the superclass, `SupSup` two classes up, a digit
 * that many up), and give null for a missing field.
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

    fun readField(name: String, target: Any): Any? = AdInfoAccessorDefaults.readField(this, name, target)
    fun lookup(key: String, source: Any): Any? = AdInfoAccessorDefaults.readField(this, key, source)
    fun resolveValue(key: String, source: Any): Any? = AdInfoAccessorDefaults.readField(this, key, source)
    fun getAppNameForKey(key: String, source: Any): Any? = AdInfoAccessorDefaults.getAppNameForKey(this, key, source)
    fun getAppNameForKeySup(key: String, source: Any): Any? = AdInfoAccessorDefaults.getAppNameForKeySup(this, key, source)
    fun getAppNameForKeySupSup(key: String, source: Any): Any? = AdInfoAccessorDefaults.getAppNameForKeySupSup(this, key, source)
    fun getAppNameForKeySupSupSup(key: String, source: Any): Any? = AdInfoAccessorDefaults.getAppNameForKeySupSupSup(this, key, source)
    fun getAppNameForKeySupSupSup3(key: String, source: Any): Any? = AdInfoAccessorDefaults.getAppNameForKeySupSupSup3(this, key, source)
    fun getAppNameForKeySup5(key: String, source: Any): Any? = AdInfoAccessorDefaults.getAppNameForKeySup5(this, key, source)
    fun getAppNameForKeySup6(key: String, source: Any): Any? = AdInfoAccessorDefaults.getAppNameForKeySup6(this, key, source)

    /** Reports what a click on the ad advertised, so each click leaves a trace. */
    fun report() = AdInfoAccessorDefaults.report(this)
    fun loadInfo() = AdInfoAccessorDefaults.report(this)
    fun reset() = AdInfoAccessorDefaults.report(this)
    fun release() = AdInfoAccessorDefaults.release(this)

    object AdInfoAccessorDefaults {
        /** The field [name] declared [levels] classes above [target]'s class, or null. */
        private fun readUp(target: Any, name: String, levels: Int): Any? = runCatching {
            var type: Class<*> = target.javaClass
            repeat(levels) { type = type.superclass }
            type.getDeclaredField(name).apply { isAccessible = true }.get(target)
        }.getOrNull()

        @JvmStatic fun readField(accessor: AdInfoAccessor, name: String, target: Any): Any? = readUp(target, name, 0)
        @JvmStatic fun getAppNameForKey(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 0)
        @JvmStatic fun getAppNameForKeySup(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 1)
        @JvmStatic fun getAppNameForKeySupSup(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 2)
        @JvmStatic fun getAppNameForKeySupSupSup(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 3)
        @JvmStatic fun getAppNameForKeySupSupSup3(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 3)
        @JvmStatic fun getAppNameForKeySup5(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 5)
        @JvmStatic fun getAppNameForKeySup6(accessor: AdInfoAccessor, key: String, source: Any): Any? = readUp(source, key, 6)

        @JvmStatic fun getAdInfoModel(accessor: AdInfoAccessor): AdInfoModel = with(accessor) {
            AdInfoModel(
                adId, adFormType, sourceType, getAdName(getAd()), getAdBundle(getAd()), getAdCompany(getAd()),
                getAdVersion(getAd()), getAdDesc(getAd()), getAdIcon(getAd()), getAdDownloadUrl(getAd()),
            )
        }

        @JvmStatic fun report(accessor: AdInfoAccessor) {
            AdEventLogger.log(null, "ads_click_info", Gson().toJson(accessor.getAdInfoModel()))
        }

        @JvmStatic fun release(accessor: AdInfoAccessor) = report(accessor)
    }
}

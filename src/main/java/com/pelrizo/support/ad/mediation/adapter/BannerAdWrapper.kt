/*
 * Wraps a raw ad object so callers can read its descriptive strings through AdInfoAccessor.
 * Construction walks the raw ad through chained resolveValue calls and stores the entry it reaches
 * in parsedAd. Every getter then walks further from parsedAd, so the getters can only return data
 * if init succeeded. Any exception, in init or in a getter, is absorbed by runCatching: init
 * leaves parsedAd null, and the getters return an empty string. No getter reads its activity
 * argument.
 */
package com.pelrizo.support.ad.mediation.adapter

import com.pelrizo.support.ad.base.info.AdFormType
import com.pelrizo.support.ad.base.info.AdInfoAccessor
import com.pelrizo.support.ad.base.info.AdSourceType

class BannerAdWrapper @JvmOverloads constructor(
    private val rawAd: Any?,
    override val adId: String,
    override val adFormType: AdFormType = AdFormType.BANNER,
    override val sourceType: AdSourceType = AdSourceType.PANGlE
) : AdInfoAccessor {

    /**
     * Public and mutable. Init sets it and each getter reads it, and null means init reached
     * nothing or threw.
     */
    var parsedAd: Any? = null

    init {
        // Walks three levels into the raw ad, then resolves the first entry of the list found there.
        runCatching {
            getAd()?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.let {
                // The unchecked cast throws if the value is not a List, and [0] throws on an empty
                // list. runCatching absorbs both, leaving parsedAd null.
                parsedAd = resolveValue("", (resolveValue("", it) as List<Any>)[0])
            }
        }
    }

    override fun getAd(): Any? = rawAd

    override fun getAdBundle(activity: Any?): String = runCatching {
        // A null at any step short-circuits to "". A non-null final value goes through toString,
        // so a non-string object becomes its string form.
        parsedAd?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.toString() ?: ""
    }.getOrDefault("")

    override fun getAdCompany(activity: Any?): String = runCatching {
        // toString is called inside the last let here, so the result of the final resolveValue is
        // converted directly instead of passing through another ?. check.
        parsedAd?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.let { resolveValue("", it).toString() } ?: ""
    }.getOrDefault("")

    override fun getAdDesc(activity: Any?): String = runCatching {
        parsedAd?.let { resolveValue("", it) }?.let { resolveValue("", it).toString() } ?: ""
    }.getOrDefault("")

    override fun getAdDownloadUrl(activity: Any?): String = runCatching {
        parsedAd?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.toString() ?: ""
    }.getOrDefault("")

    override fun getAdIcon(activity: Any?): String = runCatching {
        parsedAd?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.toString() ?: ""
    }.getOrDefault("")

    override fun getAdName(activity: Any?): String = runCatching {
        parsedAd?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.toString() ?: ""
    }.getOrDefault("")

    override fun getAdVersion(activity: Any?): String = runCatching {
        parsedAd?.let { resolveValue("", it) }?.let { resolveValue("", it) }?.let { resolveValue("", it).toString() } ?: ""
    }.getOrDefault("")
}

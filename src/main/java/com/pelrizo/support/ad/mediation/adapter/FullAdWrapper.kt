/*
 * Exposes a raw ad's descriptive strings through AdInfoAccessor, in the same way as the banner
 * wrapper but with a shallower walk. Init goes two resolveValue levels deep, takes the first entry
 * of the list found there and resolves it into parsedAd. Each getter resolves parsedAd into a
 * detail object and reads a field from it with readField, and most getters then resolve that field
 * once more. Unlike the banner getters, a result counts only if it is a non-blank String. Any
 * other value, a null or an exception yields "".
 */
package com.pelrizo.support.ad.mediation.adapter

import com.pelrizo.support.ad.base.info.AdFormType
import com.pelrizo.support.ad.base.info.AdInfoAccessor
import com.pelrizo.support.ad.base.info.AdSourceType

class FullAdWrapper @JvmOverloads constructor(
    private val rawAd: Any?,
    override val adId: String,
    override val adFormType: AdFormType = AdFormType.FULL,
    override val sourceType: AdSourceType = AdSourceType.PANGlE
) : AdInfoAccessor {

    /**
     * Written only by init and read by every getter. It stays null if the walk or the list lookup
     * fails.
     */
    var parsedAd: Any? = null

    init {
        // Walks two levels into the raw ad, then resolves the first entry of the list found there.
        runCatching {
            getAd()?.let { resolveValue("", it) }?.let {
                // A non-List value makes the cast throw, and an empty list makes [0] throw.
                // runCatching swallows either, so every getter later returns "".
                parsedAd = resolveValue("", (resolveValue("", it) as List<Any>)[0])
            }
        }
    }

    override fun getAd(): Any? = rawAd

    override fun getAdBundle(activity: Any?): String = runCatching {
        // The detail is not cached, so each getter call repeats this walk from parsedAd.
        val detail = parsedAd?.let { resolveValue("", it) }
        val value = detail?.let { readField("", it) }?.let { resolveValue("", it) }
        // No toString is applied. For example, a value of "   " or a non-String object both give
        // "".
        if (value is String && value.isNotBlank()) value else ""
    }.getOrDefault("")

    override fun getAdCompany(activity: Any?): String = runCatching {
        val detail = parsedAd?.let { resolveValue("", it) }
        val value = detail?.let { readField("", it) }?.let { resolveValue("", it) }
        if (value is String && value.isNotBlank()) value else ""
    }.getOrDefault("")

    override fun getAdDesc(activity: Any?): String = runCatching {
        val detail = parsedAd?.let { resolveValue("", it) }
        // If this first field is not a non-blank String, a second field of the same detail is
        // tried. Whitespace in both makes the result "".
        val value = detail?.let { readField("", it) }
        if (value is String && value.isNotBlank()) value
        else detail?.let { readField("", it) }.let { if (it is String && it.isNotBlank()) it else "" }
    }.getOrDefault("")

    /**
     * This getter follows the same detail, readField, resolveValue path as getAdBundle.
     */
    override fun getAdDownloadUrl(activity: Any?): String = runCatching {
        val detail = parsedAd?.let { resolveValue("", it) }
        val value = detail?.let { readField("", it) }?.let { resolveValue("", it) }
        if (value is String && value.isNotBlank()) value else ""
    }.getOrDefault("")

    override fun getAdIcon(activity: Any?): String = runCatching {
        val detail = parsedAd?.let { resolveValue("", it) }
        // The icon result passes through the same non-blank String filter as the other getters.
        val value = detail?.let { readField("", it) }?.let { resolveValue("", it) }
        if (value is String && value.isNotBlank()) value else ""
    }.getOrDefault("")

    override fun getAdName(activity: Any?): String = runCatching {
        val detail = parsedAd?.let { resolveValue("", it) }
        val value = detail?.let { readField("", it) }?.let { resolveValue("", it) }
        if (value is String && value.isNotBlank()) value else ""
    }.getOrDefault("")

    override fun getAdVersion(activity: Any?): String = runCatching {
        val detail = parsedAd?.let { resolveValue("", it) }
        val value = detail?.let { readField("", it) }?.let { resolveValue("", it) }
        // getOrDefault turns any exception thrown during the walk into "", so callers never see a
        // failure here.
        if (value is String && value.isNotBlank()) value else ""
    }.getOrDefault("")
}

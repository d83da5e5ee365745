/*
 * Reads app details that an ad object holds in nested fields, for the AdInfoAccessor getters. The
 * constructor parses once into parsedAd. Each getter then looks up "b" on parsedAd, tries a short
 * ordered list of holders under it, and returns the first non-blank String. It returns "" when
 * nothing matches or any lookup throws. The read-field overrides only delegate to the interface
 * defaults.
 */
package com.pelrizo.support.ad.mediation.adapter

import com.pelrizo.support.ad.base.info.AdFormType
import com.pelrizo.support.ad.base.info.AdInfoAccessor
import com.pelrizo.support.ad.base.info.AdSourceType

/**
 * 按键逐层查找，从原广告对象中读取应用信息；每项依次尝试多个字段，取第一个非空白字符串
 */
internal class RewardVideoAdWrapper @JvmOverloads constructor(
    private val ad: Any?,
    override val adId: String,
    override val adFormType: AdFormType = AdFormType.REWARD,
    override val sourceType: AdSourceType = AdSourceType.PANGlE
) : AdInfoAccessor{
    /**
     * Returns the object as given, even when parsing it into parsedAd failed.
     */
    override fun getAd(): Any? = ad

    /**
     * 原广告对象解析出来部分
     */
    var parsedAd: Any? = null

    /**
     * parsedAd stays null if ad is null, the "b" lookup gives null, "o" is not a list, or the list
     * is empty so that items[0] throws. The error is swallowed so construction never fails, and
     * every getter then returns an empty string.
     */
    init {
        // 解析原广告对象
        try {
            ad?.let {
                // A present "b" whose "o" is missing reaches the cast with null, which throws and
                // leaves parsedAd null.
                lookup("b", it)?.let { holder ->
                    val items = (lookup("o", holder)) as List<Any>
                    // Only the first item is read, and its "a" field becomes parsedAd.
                    // SplashAdWrapper reads "b" at this step instead.
                    parsedAd = (lookup("a", items[0]))
                }
            }
        } catch (e: Throwable) {

        }

    }

    /**
     * This and the five overrides below only call the AdInfoAccessor defaults with the same
     * arguments.
     */
    override fun readField(key: String, source: Any): Any? {
        return super.readField(key, source)
    }

    override fun readSuperField(key: String, source: Any): Any? {
        return super.readSuperField(key, source)
    }

    override fun readSuperField5(key: String, source: Any): Any? {
        return super.readSuperField5(key, source)
    }

    override fun readSuperField6(key: String, source: Any): Any? {
        return super.readSuperField6(key, source)
    }

    override fun readSuperField2(key: String, source: Any): Any? {
        return super.readSuperField2(key, source)
    }

    override fun readSuperField3(key: String, source: Any): Any? {
        return super.readSuperField3(key, source)
    }

    /**
     * Holders are tried in the order "s", "t", "bj", reading "c" from each. A holder that exists
     * but whose "c" is blank or not a String yields null, so the elvis moves on. For example, a
     * "c" of "  " under "s" falls through to "t". If every holder misses, or anything throws, the
     * result is "".
     */
    override fun getAdBundle(adInfo: Any?) = try {
        // The adInfo argument is never read here or in the other getters. Everything comes from
        // parsedAd, which is read on each call, so a later assignment to it changes what they
        // answer.
        parsedAd?.let{ parsed->
            var data = (lookup("b", parsed))
            (data?.let { lookup("s", it) })?.run{
                lookup("c", this).let {
                    when{
                        // The is-check already makes it a String, so toString returns the same
                        // text.
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            } ?:(data?.let { lookup("t", it) })?.run{
                lookup("c", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            } ?: (data?.let { lookup("bj", it) })?.run{
                lookup("c", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        } ?: ""
    }catch (e:Throwable){ "" }

    /**
     * This uses the same holder pair as getAdVersion ("bc" then "bs"), but reads "c" where that
     * method reads "a".
     */
    override fun getAdCompany(adInfo: Any?) = try {
        parsedAd?.let{ parsed->
            var data = (lookup("b", parsed))
            (data?.let { lookup("bc", it) })?.run{
                lookup("c", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            } ?:(data?.let { lookup("bs", it) })?.run{
                lookup("c", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        } ?: ""
    }catch (e:Throwable){ "" }

    /**
     * Here "m" and "n" are the values themselves rather than holders, so there is no inner lookup.
     * "m" wins over "n".
     */
    override fun getAdDesc(adInfo: Any?) = try {
        parsedAd?.let{ parsed->
            var data = (lookup("b", parsed))
            (data?.let { lookup("m", it) })?.run{
                // Here this is the "m" value itself. A number or other non-String there counts as
                // missing, so "n" is tried next.
                when{
                    this is String && this.isNotBlank() -> this.toString()
                    else -> null
                }
            } ?: (data?.let { lookup("n", it) })?.run{
                when{
                    this is String && this.isNotBlank() -> this.toString()
                    else -> null
                }
            }
        } ?: ""
    }catch (e:Throwable){ "" }

    /**
     * This shares the "s" and "t" holders with getAdBundle and getAdName. Only the inner key
     * differs: "a" here, "c" and "b" there.
     */
    override fun getAdDownloadUrl(adInfo: Any?) = try {
        // For example, if "s" has no "a" and "t" holds a non-blank "a", that value from "t" is
        // returned.
        parsedAd?.let{ parsed->
            var data = (lookup("b", parsed))
            (data?.let { lookup("s", it) })?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            } ?:(data?.let { lookup("t", it) })?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        } ?: ""
    }catch (e:Throwable){ "" }

    /**
     * The icon uses its own holders, "d" then "e", and reads "a" from each.
     */
    override fun getAdIcon(adInfo: Any?) = try {
        parsedAd?.let{ parsed->
            var data = (lookup("b", parsed))
            (data?.let { lookup("d", it) })?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            } ?: (data?.let { lookup("e", it) })?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        } ?: ""
    }catch (e:Throwable){ "" }

    /**
     * Only delegates to the interface default.
     */
    override fun getAdInfoModel() = super.getAdInfoModel()

    /**
     * Reads "b" inside the "s" holder, then inside the "t" holder; this inner "b" is a different
     * level from the "b" read on parsedAd. For example, if "s" holds "b" = "" and "t" holds "b" =
     * "Demo", the result is "Demo". Any exception gives "".
     */
    override fun getAdName(adInfo: Any?) = try {
        parsedAd?.let{ parsed->
            var data = (lookup("b", parsed))
            (data?.let { lookup("s", it) })?.run{
                lookup("b", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            } ?:(data?.let { lookup("t", it) })?.run{
                lookup("b", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        } ?: ""
    }catch (e:Throwable){ "" }

    /**
     * Unlike getAdCompany, this also falls back to "bj", so a version can be found when a company
     * is not.
     */
    override fun getAdVersion(adInfo: Any?) = try {
        // For example, if "bc" holds "a" = "", "bs" is absent and "bj" holds "a" = "2.1", the
        // result is "2.1".
        parsedAd?.let{ parsed->
            var data = (lookup("b", parsed))
            (data?.let { lookup("bc", it) })?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            } ?:(data?.let { lookup("bs", it) })?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            } ?: (data?.let { lookup("bj", it) })?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        } ?: ""
    }catch (e:Throwable){ "" }
}

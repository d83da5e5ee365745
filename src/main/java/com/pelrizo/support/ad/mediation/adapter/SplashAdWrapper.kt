/*
 * Wraps a splash ad object as an AdInfoAccessor and exposes its app details as strings.
 * Construction walks the raw ad through the keys "b", "o", first item, then "b", and stores the
 * result in parsedAd. Each getter then starts from parsedAd, steps into "b", reads one holder with
 * readField and takes a string key from it. Every getter returns "" on a missing value, a blank
 * value, a non-String value or a thrown error. Because parsedAd is a public var, reassigning it
 * changes what every later getter returns.
 */
package com.pelrizo.support.ad.mediation.adapter

import com.pelrizo.support.ad.base.info.AdFormType
import com.pelrizo.support.ad.base.info.AdInfoAccessor
import com.pelrizo.support.ad.base.info.AdSourceType

/**
 * 按键逐层查找，从开屏广告对象中读取应用信息
 */
class SplashAdWrapper @JvmOverloads constructor(
    private val ad: Any?,
    override val adId: String,
    override val adFormType: AdFormType = AdFormType.SPLASH,
    override val sourceType: AdSourceType = AdSourceType.PANGlE
) : AdInfoAccessor {
    /**
     * Returns the constructor's raw ad, not parsedAd.
     */
    override fun getAd(): Any? = ad


    /**
     * 广告对象解析出来部分
     */
    var parsedAd: Any? = null

    /**
     * Unlike RewardVideoAdWrapper, the first item's "b" field becomes parsedAd. A null ad, a
     * missing "b", a non-List "o" or an empty list leaves it null, and all getters then return "".
     */
    init {
        // 解析广告对象
        try {
            // This block works only because parsedAd is declared above it: Kotlin runs property
            // initializers and init blocks in textual order, so a declaration placed after this
            // block would reset the value to null.
            ad?.let {
                lookup("b", it)?.let { holder ->
                    val items = lookup("o", holder) as List<Any>
                    // A null "o" also throws on the non-null List cast, and the catch leaves
                    // parsedAd null, the same as for an empty list.
                    this.parsedAd = lookup("b", items[0])
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * These overrides only forward to the AdInfoAccessor defaults, so the lookups behave exactly
     * as they do in the interface.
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

    override fun getAdBundle(adInfo: Any?) = try {
        // Each getter first reads "b" under parsedAd, then fetches one holder through
        // readField. There is no second holder to fall back to, so a blank "c" under "t"
        // gives "".
        parsedAd?.let { lookup("b", it) }?.let { data->
            readField("t",data)?.run{
                // A non-String "c", such as an Int 5, fails the is String check and becomes null,
                // so the getter returns "".
                lookup("c", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        }?:""
    }catch (e:Throwable){ "" }

    /**
     * Holder "bs" serves both the company, read from "c", and the version, read from "a".
     */
    override fun getAdCompany(adInfo: Any?) = try {
        parsedAd?.let { lookup("b", it) }?.let{ data->
            readField("bs",data)?.run{
                lookup("c", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        }?:""
    }catch (e:Throwable){ "" }

    /**
     * This is the only getter with a fallback. "n" is tried before "m", the reverse of
     * RewardVideoAdWrapper's order.
     */
    override fun getAdDesc(adInfo: Any?) = try {
        // "n" and "m" are read directly from data, with no nested lookup. A whitespace-only "n"
        // counts as null, so n = "  " and m = "Hi" gives "Hi".
        parsedAd?.let { lookup("b", it) }?.let{ data->
            readField("n",data)?.run{
                when{
                    this is String && this.isNotBlank() -> this.toString()
                    else -> null
                }
            } ?: readField("m",data)?.run{
                when{
                    this is String && this.isNotBlank() -> this.toString()
                    else -> null
                }
            }
        }?:""
    }catch (e:Throwable){ "" }

    /**
     * Uses the same "t" holder as getAdBundle and getAdName, reading "a" instead of "c" or "b".
     */
    override fun getAdDownloadUrl(adInfo: Any?) = try {
        parsedAd?.let { lookup("b", it) }?.let{ data->
            readField("t",data)?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        }?:""
    }catch (e:Throwable){ "" }

    /**
     * Only "e" is tried, whereas RewardVideoAdWrapper tries "d" first.
     */
    override fun getAdIcon(adInfo: Any?) = try {
        // The icon holder is "e", and its "a" key supplies the string.
        parsedAd?.let { lookup("b", it) }?.let{ data->
            readField("e",data)?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        }?:""
    }catch (e:Throwable){ "" }

    /**
     * Delegates to the interface default with no parsing of its own.
     */
    override fun getAdInfoModel() = super.getAdInfoModel()

    /**
     * Reads "b" under the "t" holder. That "b" is a different level from the "b" taken under
     * parsedAd.
     */
    override fun getAdName(adInfo: Any?) = try {
        parsedAd?.let { lookup("b", it) }?.let{ data->
            readField("t",data)?.run{
                lookup("b", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        }?:""
    }catch (e:Throwable){ "" }

    /**
     * Shares the "bs" holder with getAdCompany, so a missing "bs" empties both getters.
     */
    override fun getAdVersion(adInfo: Any?) = try {
        parsedAd?.let { lookup("b", it) }?.let{ data->
            readField("bs",data)?.run{
                lookup("a", this).let {
                    when{
                        it is String && it.isNotBlank() -> it.toString()
                        else -> null
                    }
                }
            }
        }?:""
    }catch (e:Throwable){ "" }
}

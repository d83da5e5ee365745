/*
 * Reads the details of a wrapped reward-video ad by walking fields of its object graph through
 * AdReflectUtils, and can upload them in one report. The details are the app bundle, company,
 * description, landing page, download link, icon, scheme, material, version and tracking ids. The
 * constructor resolves one inner object into adInfo, and every getter starts from adInfo, so when
 * that first step fails each String getter returns "". Most getters try a fixed list of field
 * paths in order and return the first non-blank String found. rewardReport calls the getters and
 * passes their results to AdReportApi.uploadAdReport.
 */
package com.pelrizo.support.adp.videocache.reward

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.pelrizo.support.ad.base.AdActionType
import com.pelrizo.support.ad.base.info.AdFormType
import com.pelrizo.support.ad.base.info.AdInfoAccessor
import com.pelrizo.support.ad.base.info.AdSourceType
import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.adp.api.AdReportApi
import com.pelrizo.support.adp.util.AppInstallChecker
import com.pelrizo.support.adp.model.MediaDetailInfo
import com.pelrizo.support.data.DataCenter
import org.json.JSONObject

/**
 * Form type defaults to AdFormType.REWARD and source to AdSourceType.PANGlE; callers wrapping
 * another form or source must pass their own values, since sourceType.typeName goes into every
 * report.
 */
internal class VideoAdInfoWrapper(private val ad: Any?, adId: String, override val adFormType: AdFormType = AdFormType.REWARD, override val sourceType: AdSourceType = AdSourceType.PANGlE) :
    AdInfoAccessor {

    /**
     * Sent twice by rewardReport, as the first and the fourth argument of uploadAdReport.
     */
    override val adId: String = adId

    override fun getAd(): Any? = ad

    /**
     * Stays null when the lookup in init fails; as a public var it can be reassigned, and no
     * getter caches, so every later call reads the current value.
     */
    var adInfo: Any? = null
    init {
        // Pull the SDK's internal info object out of the wrapped ad
        try {
            ad?.let {
                // Path is ad → "b" → "o" (cast to a List, first element) → "a". A null or non-List
                // "o" fails the cast and an empty list throws IndexOutOfBoundsException; these,
                // like a missing field, land in the empty catch and leave adInfo null.
                AdReflectUtils.readInheritedField("b", it)?.let { holder ->
                    adInfo = AdReflectUtils.readInheritedField("a", (AdReflectUtils.readInheritedField("o", holder) as List<Any>)[0])
                }
            }
        }catch (e: Throwable){}
    }

    /**
     * The ad parameter is ignored; only adInfo is read. Tries "b"→"s"→"c", then "b"→"t"→"c", then
     * "b"→"bj"→"c", and a blank or non-String value falls through to the next path. Example: first
     * path gives "  ", second gives "x", result "x". An exception at any step ends the whole
     * search with "".
     */
    override fun getAdBundle(ad: Any?): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("s", holder)
                        ?.let { AdReflectUtils.readInheritedField("c", it) } as? String)?.also {
                        // The return inside the inline also leaves getAdBundle itself, which is
                        // what stops the later paths from being tried.
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("t", holder)
                        ?.let { AdReflectUtils.readInheritedField("c", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("bj", holder)
                        ?.let { AdReflectUtils.readInheritedField("c", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        // Reached when adInfo is null, "b" is missing, a step threw, or no path held a non-blank
        // String.
        return("")
    }
    /**
     * Same search as getAdBundle over "bc", "bs" and "bj", each followed by "c"; the last path is
     * also getAdBundle's last fallback, so both getters can return the same text.
     */
    override fun getAdCompany(ad: Any?): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("bc", holder)
                        ?.let { AdReflectUtils.readInheritedField("c", it) } as? String)?.also {
                        if(it.isNotBlank()) return (it)
                    }
                    (AdReflectUtils.readInheritedField("bs", holder)
                        ?.let { AdReflectUtils.readInheritedField("c", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("bj", holder)
                        ?.let { AdReflectUtils.readInheritedField("c", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Two separate try blocks. The first reads "b"→"m" and "b"→"n" directly as Strings. If it
     * finds nothing or throws, the second still tries adInfo→"h"→"a"→"b"→"n", and only when both
     * fail is "" returned.
     */
    override fun getAdDesc(ad: Any?): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("m", holder) as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("n", holder) as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        try {
            adInfo?.let { adInfo ->
                (AdReflectUtils.readInheritedField("h", adInfo)?.let { AdReflectUtils.readInheritedField("a", it) }
                    ?.let { AdReflectUtils.readInheritedField("b", it) }
                    ?.let { AdReflectUtils.readInheritedField("n", it) } as? String)?.also {text ->
                    if(text.isNotBlank()) return(text)
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Tries only "b"→"s"→"a" and "b"→"t"→"a"; rewardReport counts a non-empty result here,
     * together with a non-empty bundle, as a download ad.
     */
    override fun getAdDownloadUrl(ad: Any?): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("s", holder)
                        ?.let { AdReflectUtils.readInheritedField("a", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("t", holder)
                        ?.let { AdReflectUtils.readInheritedField("a", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Not part of AdInfoAccessor and takes no ad argument. The first block tries "b"→"e", "b"→"f"
     * and "b"→"F"→"h". A second block, which runs even if the first threw, tries
     * adInfo→"h"→"a"→"b"→"f".
     */
    fun getAdH5(): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("e", holder) as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("f", holder) as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("F", holder)
                        ?.let { AdReflectUtils.readInheritedField("h", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        try {
            adInfo?.let { adInfo ->
                (AdReflectUtils.readInheritedField("h", adInfo)?.let { AdReflectUtils.readInheritedField("a", it) }
                    ?.let { AdReflectUtils.readInheritedField("b", it) }
                    ?.let { AdReflectUtils.readInheritedField("f", it) } as? String)?.also {text ->
                    if(text.isNotBlank()) return(text)
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Tries "b"→"d"→"a", then "b"→"e"→"a".
     */
    override fun getAdIcon(ad: Any?): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("d", holder)
                        ?.let { AdReflectUtils.readInheritedField("a", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("e", holder)
                        ?.let { AdReflectUtils.readInheritedField("a", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Never yields an empty-string result: any value it cannot find stays null in the
     * MediaDetailInfo. reqId is first taken from mediaExtraInfo key "request_id", but only when
     * adInfo itself is a TTRewardVideoAd. The JSON "req_id" replaces it only when that gave null
     * or blank.
     */
    fun getMdInfo(): MediaDetailInfo {
        val info = adInfo
        var reqId: String? = null
        if(info is TTRewardVideoAd) reqId = (info.mediaExtraInfo?.let { it["request_id"] })?.toString()
        var cId: String? = null
        // This local shadows the adId property, so MediaDetailInfo receives the "ad_id" string
        // from the JSON, not the id given to the constructor.
        var adId: String? = null
        var oAid: String? = null
        var gDid: String? = null
        var dId: String? = null
        // A missing key leaves only its own field null; the others are still read. The value under
        // "y" is turned into text before parsing, so a null node becomes the text "null", which
        // does not parse and ends in the catch.
        try {
            // If parsing fails, reqId keeps any value taken from mediaExtraInfo and the other five
            // stay null.
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    JSONObject(AdReflectUtils.readInheritedField("y", holder).toString()).let {
                        if(reqId.isNullOrBlank()) reqId = it.opt("req_id")?.toString()
                        // With org.json, opt gives JSONObject.NULL for a key whose value is JSON
                        // null, and its toString is "null", so such a field becomes the text
                        // "null" rather than null.
                        dId = it.opt("device_id")?.toString()
                        adId = it.opt("ad_id")?.toString()
                        oAid = it.opt("oaid")?.toString()
                        cId = it.opt("cid")?.toString()
                        gDid = it.opt("global_did")?.toString()
                    }
                }
            }
        }catch (e: Throwable){}
        // Arguments go in the order reqId, dId, adId, oAid, cId, gDid, which differs from the
        // order the values are read; the MediaDetailInfo constructor's parameter order decides
        // where each lands.
        return(MediaDetailInfo(reqId, dId, adId, oAid, cId, gDid))
    }
    /**
     * Tries "b"→"s"→"b" and "b"→"t"→"b", on the same "s" and "t" nodes that getAdBundle and
     * getAdDownloadUrl read. A separate block then tries adInfo→"h"→"a"→"b"→"x".
     */
    override fun getAdName(ad: Any?): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("s", holder)
                        ?.let { AdReflectUtils.readInheritedField("b", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("t", holder)
                        ?.let { AdReflectUtils.readInheritedField("b", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        try {
            adInfo?.let { adInfo ->
                (AdReflectUtils.readInheritedField("h", adInfo)?.let { AdReflectUtils.readInheritedField("a", it) }
                    ?.let { AdReflectUtils.readInheritedField("b", it) }
                    ?.let { AdReflectUtils.readInheritedField("x", it) } as? String)?.also {text ->
                    if(text.isNotBlank()) return(text)
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Unlike the other getters, this starts from "s" directly on adInfo rather than from the "b"
     * node, and it uses readField.
     */
    fun getAdScheme(): String {
        // On the "s" node it tries "a" first and then "aA", returning the first non-blank String;
        // any exception gives "".
        try {
            adInfo?.let { adInfo ->
                readField("s", adInfo)?.let { holder ->
                    (readField("a", holder) as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (readField("aA", holder) as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Returns 3 when AppInstallChecker reports the package from getAdBundle as installed,
     * otherwise 4. The null passed in has no effect because getAdBundle always reads adInfo.
     */
    fun getAdType(): Int {
        return(if(AppInstallChecker.isAppInstalled(getAdBundle(null))) 3 else 4)
    }
    /**
     * Reads "g" from "b"→"D", "b"→"E" and "b"→"F" in that order; "F" is the same node getAdH5
     * reads "h" from.
     */
    fun getAdMaterial(): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("D", holder)
                        ?.let { AdReflectUtils.readInheritedField("g", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("E", holder)
                        ?.let { AdReflectUtils.readInheritedField("g", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("F", holder)
                        ?.let { AdReflectUtils.readInheritedField("g", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Uses the same "bc", "bs" and "bj" nodes as getAdCompany but reads "a" instead of "c", so
     * company and version can come from different nodes when one node holds a blank value.
     */
    override fun getAdVersion(ad: Any?): String {
        try {
            adInfo?.let { adInfo ->
                AdReflectUtils.readInheritedField("b", adInfo)?.let { holder ->
                    (AdReflectUtils.readInheritedField("bc", holder)
                        ?.let { AdReflectUtils.readInheritedField("a", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("bs", holder)
                        ?.let { AdReflectUtils.readInheritedField("a", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                    (AdReflectUtils.readInheritedField("bj", holder)
                        ?.let { AdReflectUtils.readInheritedField("a", it) } as? String)?.also {
                        if(it.isNotBlank()) return(it)
                    }
                }
            }
        }catch (e: Throwable){}
        return("")
    }
    /**
     * Each getter runs once for the report fields. The action type then calls getAdBundle and
     * getAdDownloadUrl again, which read adInfo anew. TYPE_APP_DOWNLOAD is chosen only when both
     * are non-empty; for example, bundle "x" with download URL "" gives TYPE_APP_BROWSER.
     */
    fun rewardReport(action: String, reportETE: String?, mediaRequestId: String?) {
        // Every getter returns a non-null String, so each nested also block runs in turn and the
        // upload always starts, even when all fields are "". enqueue is given null, so nothing
        // here sees whether the upload succeeds.
        getAdCompany(ad).also { company ->
            getAdVersion(ad).also { version ->
                getAdBundle(ad).also { bundle ->
                    getAdName(ad).also { name ->
                        getAdDesc(ad).also { desc ->
                            getAdH5().also { h5 ->
                                getAdDownloadUrl(ad).also { downloadUrl ->
                                    getAdMaterial().also { material ->
                                        getAdScheme().also { scheme ->
                                            AdpHost.app.packageName.also { appPackageName ->
                                                (if (getAdBundle(ad).isNotEmpty() && getAdDownloadUrl(ad).isNotEmpty()) AdActionType.TYPE_APP_DOWNLOAD
                                                else AdActionType.TYPE_APP_BROWSER).also { type ->
                                                    DataCenter.getService(AdReportApi::class.java).uploadAdReport(
                                                        this.adId,
                                                        mediaRequestId,
                                                        sourceType.typeName,
                                                        this.adId,
                                                        action,
                                                        type.code.toString(),
                                                        appPackageName,
                                                        1,
                                                        desc,
                                                        material,
                                                        scheme,
                                                        downloadUrl,
                                                        h5,
                                                        name,
                                                        bundle,
                                                        version,
                                                        company,
                                                        reportETE
                                                    ).enqueue(null)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

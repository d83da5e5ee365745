/*
 * Pulls descriptive details about a reward video ad out of the ad object by walking chains of its
 * fields with AdReflectUtils.readInheritedField, then sends them as one report through
 * AdReportApi. Each getter reads from adInfo and tries a fixed list of field paths in order. It
 * returns the first value that is a non-blank String, and returns an empty string when no path
 * matches or any step throws. rewardReport runs these getters, picks an action type from the
 * bundle and the download URL, and enqueues the upload. getMdInfo separately builds a
 * MediaDetailInfo from the SDK's media extra info and from a JSON string found under fields b then
 * y.
 */
package com.pelrizo.support.adp.videocache.reward

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.pelrizo.support.ad.base.AdActionType
import com.pelrizo.support.ad.base.info.AdFormType
import com.pelrizo.support.ad.base.info.AdInfoAccessor
import com.pelrizo.support.ad.base.info.AdSourceType
import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.adp.api.AdReportApi
import com.pelrizo.support.adp.model.MediaDetailInfo
import com.pelrizo.support.data.DataCenter
import org.json.JSONObject

/**
 * Wraps a reward video ad and reads its details from the ad object's fields for reporting.
 */
class RewardAdWrapper(
    private val ad: Any?,
    override val adId: String,
    override val adFormType: AdFormType = AdFormType.REWARD,
    override val sourceType: AdSourceType = AdSourceType.PANGlE,
) : AdInfoAccessor {
    /**
     * Returns the constructor's ad itself, so it does not follow later assignments to adInfo.
     */
    override fun getAd(): Any? = ad

    /**
     * Every reflective getter reads this object. It starts as the constructor's ad, but it is
     * public and mutable, so assigning it later sends all later reads and reports to another
     * object while getAd still returns the original.
     */
    var adInfo: Any? = null

    init {
        adInfo = ad
    }

    /**
     * Builds and sends one report. action and mediaRequestId are passed through as given.
     * packageName goes last in the call and is separate from the host app's own package name.
     * Missing fields are sent as empty strings, never null, because every getter falls back to an
     * empty string.
     */
    fun rewardReport(
        action: String,
        packageName: String?,
        mediaRequestId: String?
    ) {

        // Each getter catches its own exceptions, so an absent or unreadable field only blanks
        // that one value and never stops the report from being sent.
        val mAdCompany = getAdCompany(ad)
        val mAdVersion = getAdVersion(ad)
        val mAdBundle = getAdBundle(ad)
        val mAdName = getAdName(ad)
        val mAdDesc = getAdDesc(ad)
        val mAdH5 = getAdH5()
        val mAdDownloadUrl = getAdDownloadUrl(ad)
        val mAdMaterial = getAdMaterial()
        val mAdScheme = getAdScheme()

        // This is the package of the host application, read from AdpHost.app, not the packageName
        // argument that describes the advertised app.
        val mAppPackageName = AdpHost.app.packageName
        // An ad counts as an app download only when both a bundle and a download URL were found;
        // for example, a bundle with an empty URL is reported as TYPE_APP_BROWSER. getAdBundle and
        // getAdDownloadUrl are called again here instead of reusing mAdBundle and mAdDownloadUrl,
        // so their reflection runs twice per report.
        val adActionType =
            if (getAdBundle(ad).isNotEmpty() && getAdDownloadUrl(ad).isNotEmpty()) {
                AdActionType.TYPE_APP_DOWNLOAD;
            } else {
                AdActionType.TYPE_APP_BROWSER;
            };

        // adId is passed twice to uploadAdReport, in the first and the fourth argument positions.
        val vVideoId = adId;
        // With the constructor default this is the value of AdSourceType.PANGlE.
        val vAdType = sourceType.value();

        // enqueue gets a null callback, so nothing here learns whether the upload succeeded or
        // failed, and failures are not retried.
        DataCenter
            .getService(AdReportApi::class.java)
            .uploadAdReport(
                vVideoId,
                mediaRequestId,
                vAdType,
                vVideoId,
                action,
                adActionType.code.toString(),
                mAppPackageName,
                1,
                mAdDesc,
                mAdMaterial,
                mAdScheme,
                mAdDownloadUrl,
                mAdH5,
                mAdName,
                mAdBundle,
                mAdVersion,
                mAdCompany,
                packageName
            )
            .enqueue(null)

    }

    /**
     * Builds identifiers for the current adInfo. Any field that could not be found stays null in
     * the result.
     */
    fun getMdInfo(): MediaDetailInfo {

        // The request id is looked up first under request_id in the SDK's mediaExtraInfo map. That
        // map is consulted only when adInfo is a TTRewardVideoAd.
        var reqId: String? = null
        if (adInfo is TTRewardVideoAd) {
            val mdInfo = (adInfo as TTRewardVideoAd).mediaExtraInfo
            reqId = mdInfo?.get("request_id")?.toString()
        }


        var deviceId: String? = null
        var adId: String? = null
        var oaId: String? = null
        var cId: String? = null
        var globalDid: String? = null
        try {
            val info = adInfo
            if (info != null) {
                // mY.toString() must be JSON object text. If y is null, Kotlin turns it into the
                // text null, JSONObject throws, and the catch leaves every identifier null except
                // a request_id already found above.
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mY = AdReflectUtils.readInheritedField("y", mB)
                    val y = JSONObject(mY.toString())
                    // The JSON req_id is a fallback only: it is used when mediaExtraInfo gave no
                    // request id or a blank one. The other identifiers always come from this JSON.
                    if (reqId.isNullOrBlank()) {
                        reqId = y.opt("req_id")?.toString()
                    }
                    // opt returns null for a missing key, so each absent key leaves only its own
                    // value null instead of aborting the remaining reads.
                    deviceId = y.opt("device_id")?.toString()
                    adId = y.opt("ad_id")?.toString()
                    oaId = y.opt("oaid")?.toString()
                    cId = y.opt("cid")?.toString()
                    globalDid = y.opt("global_did")?.toString()
                }
            }
        } catch (e: Throwable) {
        }

        return MediaDetailInfo(
            reqId = reqId,
            deviceId = deviceId,
            oaId = oaId,
            adId = adId,
            cId = cId,
            globalDid = globalDid
        )
    }

    /**
     * Tries b.m, then b.n, then h.a.b.n on adInfo and returns the first that is a non-blank
     * String. For example, if b.m is an empty string and b.n holds text, b.n is returned.
     */
    override fun getAdDesc(ad: Any?): String {
        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mM = AdReflectUtils.readInheritedField("m", mB)
                    if (mM is String && mM.isNotBlank()) {
                        return mM
                    }
                    val mN = AdReflectUtils.readInheritedField("n", mB)
                    if (mN is String && mN.isNotBlank()) {
                        return mN
                    }
                }
            }
        } catch (e: Throwable) {
        }

        // This path has its own try block, so an exception while reading under b still lets the h
        // path run.
        try {
            val info = adInfo
            if (info != null) {
                val mH = AdReflectUtils.readInheritedField("h", info)
                if (mH != null) {
                    val mA = AdReflectUtils.readInheritedField("a", mH)
                    if (mA != null) {
                        val mB = AdReflectUtils.readInheritedField("b", mA)
                        if (mB != null) {
                            val mN = AdReflectUtils.readInheritedField("n", mB)
                            if (mN is String && mN.isNotBlank()) {
                                return mN
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * Reads field a from b.bc, then b.bs, then b.bj. getAdCompany reads field c from the same
     * three objects. All three paths share one try block, so an exception on the bc path skips bs
     * and bj too.
     */
    override fun getAdVersion(ad: Any?): String {
        //bc/bs/bj
        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mBc = AdReflectUtils.readInheritedField("bc", mB)
                    if (mBc != null) {
                        val mA = AdReflectUtils.readInheritedField("a", mBc)
                        if (mA is String && mA.isNotBlank()) {
                            return mA
                        }
                    }
                }

                if (mB != null) {
                    val mBs = AdReflectUtils.readInheritedField("bs", mB)
                    if (mBs != null) {
                        val mA = AdReflectUtils.readInheritedField("a", mBs)
                        if (mA is String && mA.isNotBlank()) {
                            return mA
                        }
                    }
                }
                if (mB != null) {
                    val mBj = AdReflectUtils.readInheritedField("bj", mB)
                    if (mBj != null) {
                        val mA = AdReflectUtils.readInheritedField("a", mBj)
                        if (mA is String && mA.isNotBlank()) {
                            return mA
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * Accepts b.e and b.f only when they are Strings themselves, then tries h of b.F. In a
     * separate try block it then tries h.a.b.f. getAdIcon instead treats b.e as an object holding
     * a; whichever shape the field has, the other method simply moves on to its next path.
     */
    fun getAdH5(): String {

        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mE = AdReflectUtils.readInheritedField("e", mB)
                    if (mE is String && mE.isNotBlank()) {
                        return mE
                    }
                }
                if (mB != null) {
                    val mF = AdReflectUtils.readInheritedField("f", mB)
                    if (mF is String && mF.isNotBlank()) {
                        return mF
                    }
                }
                if (mB != null) {
                    val mUpperCaseF = AdReflectUtils.readInheritedField("F", mB)
                    if (mUpperCaseF != null) {
                        val mH = AdReflectUtils.readInheritedField("h", mUpperCaseF)
                        if (mH is String && mH.isNotBlank()) {
                            return mH
                        }
                    }
                }

            }
        } catch (e: Throwable) {
        }
        // Runs even when the b-based block above threw, because it sits in its own try block.
        try {
            val info = adInfo
            if (info != null) {
                val mH = AdReflectUtils.readInheritedField("h", info)
                if (mH != null) {
                    val mA = AdReflectUtils.readInheritedField("a", mH)
                    if (mA != null) {
                        val mB = AdReflectUtils.readInheritedField("b", mA)
                        if (mB != null) {
                            val mF = AdReflectUtils.readInheritedField("f", mB)
                            if (mF is String && mF.isNotBlank()) {
                                return mF
                            }
                        }
                    }
                }

            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * Reads field c from b.s, then b.t, then b.bj. getAdCompany also reads c from b.bj, so when
     * both fall through to bj they return the same string.
     */
    override fun getAdBundle(ad: Any?): String {
        //s/t/bj
        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mS = AdReflectUtils.readInheritedField("s", mB)
                    if (mS != null) {
                        val mC = AdReflectUtils.readInheritedField("c", mS)
                        if (mC is String && mC.isNotBlank()) {
                            return mC
                        }
                    }
                }
                if (mB != null) {
                    val mT = AdReflectUtils.readInheritedField("t", mB)
                    if (mT != null) {
                        val mC = AdReflectUtils.readInheritedField("c", mT)
                        if (mC is String && mC.isNotBlank()) {
                            return mC
                        }
                    }
                }
                if (mB != null) {
                    val mBj = AdReflectUtils.readInheritedField("bj", mB)
                    if (mBj != null) {
                        val mC = AdReflectUtils.readInheritedField("c", mBj)
                        if (mC is String && mC.isNotBlank()) {
                            return mC
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return ""
    }


    /**
     * Uses the same bc, bs, bj order as getAdVersion but takes field c instead of a. When b.bc
     * holds a blank c, the method moves on to b.bs.
     */
    override fun getAdCompany(ad: Any?): String {
        //bc/bs/bj
        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mBc = AdReflectUtils.readInheritedField("bc", mB)
                    if (mBc != null) {
                        val mC = AdReflectUtils.readInheritedField("c", mBc)
                        if (mC is String && mC.isNotBlank()) {
                            return mC
                        }
                    }
                }
                if (mB != null) {
                    val mBs = AdReflectUtils.readInheritedField("bs", mB)
                    if (mBs != null) {
                        val mC = AdReflectUtils.readInheritedField("c", mBs)
                        if (mC is String && mC.isNotBlank()) {
                            return mC
                        }
                    }
                }
                if (mB != null) {
                    val mBj = AdReflectUtils.readInheritedField("bj", mB)
                    if (mBj != null) {
                        val mC = AdReflectUtils.readInheritedField("c", mBj)
                        if (mC is String && mC.isNotBlank()) {
                            return mC
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * Reads field a under b.d, then b.e. rewardReport does not send the icon, so this value
     * reaches only callers that use the AdInfoAccessor directly.
     */
    override fun getAdIcon(ad: Any?): String {
        //d/e
        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mD = AdReflectUtils.readInheritedField("d", mB)
                    if (mD != null) {
                        val mA = AdReflectUtils.readInheritedField("a", mD)
                        if (mA is String && mA.isNotBlank()) {
                            return mA
                        }
                    }
                }
                if (mB != null) {
                    val mE = AdReflectUtils.readInheritedField("e", mB)
                    if (mE != null) {
                        val mA = AdReflectUtils.readInheritedField("a", mE)
                        if (mA is String && mA.isNotBlank()) {
                            return mA
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * Reads field g under b.D, b.E, then b.F. Field names are case sensitive, so these are
     * different fields from the d, e and f read by other methods. getAdH5 also reads b.F but takes
     * its h.
     */
    fun getAdMaterial(): String {
        //D/E/F
        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mD = AdReflectUtils.readInheritedField("D", mB)
                    if (mD != null) {
                        val mG = AdReflectUtils.readInheritedField("g", mD)
                        if (mG is String && mG.isNotBlank()) {
                            return mG
                        }
                    }
                }
                if (mB != null) {
                    val mE = AdReflectUtils.readInheritedField("E", mB)
                    if (mE != null) {
                        val mG = AdReflectUtils.readInheritedField("g", mE)
                        if (mG is String && mG.isNotBlank()) {
                            return mG
                        }
                    }
                }
                if (mB != null) {
                    val mF = AdReflectUtils.readInheritedField("F", mB)
                    if (mF != null) {
                        val mG = AdReflectUtils.readInheritedField("g", mF)
                        if (mG is String && mG.isNotBlank()) {
                            return mG
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * Reads field a from b.s, then b.t, the same objects getAdBundle and getAdName use for c and
     * b. There is no bj path, so an ad whose bundle came only from b.bj gets an empty URL and is
     * reported as a browser action.
     */
    override fun getAdDownloadUrl(ad: Any?): String {
        //s/t/a
        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mS = AdReflectUtils.readInheritedField("s", mB)
                    if (mS != null) {
                        val mA = AdReflectUtils.readInheritedField("a", mS)
                        if (mA is String && mA.isNotBlank()) {
                            return mA
                        }
                    }
                }
                if (mB != null) {
                    val mT = AdReflectUtils.readInheritedField("t", mB)
                    if (mT != null) {
                        val mA = AdReflectUtils.readInheritedField("a", mT)
                        if (mA is String && mA.isNotBlank()) {
                            return mA
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * Reads field b from b.s or b.t. A separate try block then reads x under h.a.b, so a failure
     * on the first chain still allows the second.
     */
    override fun getAdName(ad: Any?): String {
        //s/t
        try {
            val info = adInfo
            if (info != null) {
                val mB = AdReflectUtils.readInheritedField("b", info)
                if (mB != null) {
                    val mS = AdReflectUtils.readInheritedField("s", mB)
                    if (mS != null) {
                        // This mB shadows the outer one only inside this block. The t check below
                        // still tests the outer b value, not the name found here.
                        val mB = AdReflectUtils.readInheritedField("b", mS)
                        if (mB is String && mB.isNotBlank()) {
                            return mB
                        }
                    }
                }
                if (mB != null) {
                    val mT = AdReflectUtils.readInheritedField("t", mB)
                    if (mT != null) {
                        val mB = AdReflectUtils.readInheritedField("b", mT)
                        if (mB is String && mB.isNotBlank()) {
                            return mB
                        }
                    }
                }
            }
        } catch (e: Throwable) {

        }

        // This fallback runs only when neither s nor t gave a non-blank name, and also when the
        // block above threw.
        try {
            val info = adInfo
            if (info != null) {
                val mH = AdReflectUtils.readInheritedField("h", info)
                if (mH != null) {
                    val mA = AdReflectUtils.readInheritedField("a", mH)
                    if (mA != null) {
                        val mB = AdReflectUtils.readInheritedField("b", mA)
                        if (mB != null) {
                            val mX = AdReflectUtils.readInheritedField("x", mB)
                            if (mX is String && mX.isNotBlank()) {
                                return mX
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }

        return ""
    }

    /**
     * Unlike the other getters, this reads s directly on adInfo instead of under b, and it uses
     * readField instead of AdReflectUtils.readInheritedField. It then returns field a of s, or
     * field aA of s if a is blank.
     */
    fun getAdScheme(): String {
        try {
            val info = adInfo
            if (info != null) {
                val mS = readField("s", info)
                if (mS != null) {
                    val mA = readField("a", mS)
                    if (mA is String && mA.isNotBlank()) {
                        return mA
                    }
                }
                if (mS != null) {
                    val mAa = readField("aA", mS)
                    if (mAa is String && mAa.isNotBlank()) {
                        return mAa
                    }
                }
            }
        } catch (e: Throwable) {
        }
        // Also reached when s is null, when neither field is a non-blank String, or when readField
        // throws.
        return ""
    }

}

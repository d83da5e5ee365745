/*
 * Connects a Cocos2d-x game's JavaScript layer to native Android services: ad views, reward
 * videos, permissions, sharing, update checks and config lookups. A JS call arrives in
 * onNativeCall as a JSON string with a "func" name, moves to the UI thread, and dispatchNativeFunc
 * routes it to a handler. Most handlers answer through callJsCallback, which evaluates
 * `__WZR_CALLBACK_<n>(...)` on the GL thread. Events that native code starts itself go out through
 * callGame as `__WZR_NATIVE_CALL(...)`. Constructing an instance binds it to
 * Cocos2dxJsBridgeCallee and registers cacheLoadEnd with VideoCacheManager, so each instance must
 * be paired with release().
 */
package com.pelrizo.a.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.tongdun.captchalib.CaptchaConfig
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.sdk.b.a.Vlog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mhlpt.tiantian.R
import com.pelrizo.a.CustomApplication
import com.pelrizo.a.ThirdPartyConfig
import com.pelrizo.a.account.ActionChecker
import com.pelrizo.a.activity.FeedbackActivity
import com.pelrizo.a.advert.AdContainerHelper
import com.pelrizo.a.advert.AdContainerView
import com.pelrizo.a.js.Cocos2dxJsBridgeCallee
import com.pelrizo.a.js.JsEvaluator
import com.pelrizo.a.js.NativeCallListener
import com.pelrizo.a.service.AdConfig
import com.pelrizo.a.service.AdEventReporter
import com.pelrizo.a.service.captcha.CaptchaHelper
import com.pelrizo.a.utils.info.DeviceInfoCollector
import com.pelrizo.a.utils.info.SerialInfoHolder
import com.pelrizo.a.utils.splash.SplashHelper
import com.pelrizo.a.utils.splash.SplashView
import com.pelrizo.a.web.WebViewHelper
import com.pelrizo.support.ad.base.AdData
import com.pelrizo.support.ad.base.AdEnvironment
import com.pelrizo.support.ad.business.manager.AdBusinessManager
import com.pelrizo.support.ad.gdt.data.GdtAdData
import com.pelrizo.support.adp.callback.AdVideoCallback
import com.pelrizo.support.adp.filter.AdConfigManager
import com.pelrizo.support.adp.model.MediaDetailInfo
import com.pelrizo.support.adp.task.AdTaskManager
import com.pelrizo.support.adp.videocache.VideoCacheManager
import com.pelrizo.support.adp.videocache.VideoModel
import com.pelrizo.support.adp.videocache.reward.RewardAdWrapper
import com.pelrizo.support.adp.videocache.reward.VideoAdInfoWrapper
import com.pelrizo.support.data.DataCenter
import com.pelrizo.support.risk.RiskManager
import com.pelrizo.support.update.UpdateChecker
import com.pelrizo.support.update.UpdateListener
import com.pelrizo.support.update.UpdateResponse
import com.pelrizo.support.utils.utils.AppUtils
import com.pelrizo.support.utils.utils.DensityUtils
import com.pelrizo.support.utils.utils.DeviceInfoProvider
import common.kit.base.config.ConfigLoader
import common.kit.base.location.LocationInfo
import common.kit.base.market.MarketInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cocos2dx.lib.Cocos2dxActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.URLEncoder
import kotlin.random.Random

/**
 * frameLayout is the overlay that holds the cover image and every stream ad container, and
 * hideStreamAds empties all of it. Because the coroutine scope is delegated to MainScope, a plain
 * launch {} here runs on the main thread.
 */
class AppManagerJsBridge(
    private val activity: Cocos2dxActivity,
    private val frameLayout: ViewGroup
) : NativeCallListener, CoroutineScope by MainScope() {

    /**
     * Serves two jobs: it builds JSON payloads, and it turns any string into a quoted, escaped JS
     * string literal before that string is placed into evaluated JS source.
     */
    private val gson = Gson()

    /**
     * The stream ad container currently attached to frameLayout, if any. hideStreamAds clears it
     * to null.
     */
    private var adContainerView: AdContainerView? = null
    /**
     * The last ad view taken from BannerManager. hideStreamAds does not clear it.
     */
    private var adView: View? = null
    /**
     * Guards showVideo against a second play starting. Write it only through setVideoShowing so
     * that AdContainerHelper sees the same state.
     */
    private var isVideoShowing = false
    /**
     * Set by onSuccess and read by onClose to choose between the reward replies (states 2/4/5) and
     * the no-reward replies (states 3/8). showVideo resets it to false for each play.
     */
    private var rewardGranted = false
    /**
     * Set when the video bar is clicked and sent as "click" in the state-4 reply. Reset for each
     * play.
     */
    private var videoBarClicked = false
    /**
     * Holds the result of VideoCacheManager.checkLocalVideoInstall() from the latest bar click,
     * sent as "openApp". Reset for each play.
     */
    private var localVideoInstalled = false
    /**
     * Set by onSkippedVideo. When there is no reward it picks state 3 over state 8 in onClose.
     */
    private var videoSkipped = false
    /**
     * Taken when showVideo is requested, not when the ad appears on screen. The onClose duration
     * checks therefore include the loading time.
     */
    private var videoStartTime = 0L
    private var videoTimer: VideoTimer? = null
    /**
     * Assigned only on the first showVideo request, even if that request is then answered with
     * state 6, and never overwritten afterwards.
     */
    private var launchTime: Long? = null
    /**
     * Filled asynchronously by updateHostInfo and reset to null by each showVideo. onClose sends
     * whatever it holds at that moment as "tympi", which is null if the lookup has not finished.
     */
    private var hostIpInfo: String? = null

    /**
     * Counts closed reward videos for the refresh cycle in onClose. It runs from 1 up to
     * getInterceptVideoCount() + 1 and then resets to 1.
     */
    private var adShowCount = 1              // 展示次数
    /**
     * The JVM getter is renamed so it does not clash with the explicit private getCaptchaHelper()
     * function below.
     */
    @get:JvmName("lazyCaptchaHelper")
    private val captchaHelper: CaptchaHelper by lazy {
        // Created on first use, which is the first showVerifyImgCode with type "2". The
        // RiskManager token is read at that moment, not when the bridge is constructed.
        CaptchaHelper.create(
            activity,
            CaptchaConfig.Builder().appName("wzr_and"),
            RiskManager.getToken()
        )
    }
    /**
     * The captcha result lambda reads this field when it fires, not the id captured at request
     * time. At most one captcha callback id is tracked at a time.
     */
    private var pendingCallbackId: Int = -1

    /**
     * Maps a string index, handed to the game with a native-started request, to the name of the
     * action that registered it. registerCallbackIndex fills it, and only checkBackAction replies
     * remove entries.
     */
    private val callbackMap = HashMap<String, String>()
    /**
     * Next index for registerCallbackIndex. It starts at 0 and only grows.
     */
    private var callbackIndex = 0

    /**
     * The 5-second cover-removal job. It sets itself back to null on completion or cancellation,
     * so "removeDefaultBg" can tell whether it is still pending.
     */
    private var job: Job? = null

    private val coverImageTag = "coverImage"

    /**
     * Used only by checkAndShowAd and its two delayed follow-ups. removeCallbacksAndMessages(null)
     * on it drops every pending retry and fallback together.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    // Kept so that release() can take back from the global cache manager the block it was given.
    private val cacheLoadEnd: () -> Unit = {
        syncTopVideoGrade()
    }

    /**
     * Order matters. The cache listener and ad helpers are set up first, then the cover image is
     * added and its removal scheduled, and the JS bridge is bound last, so the handlers called
     * from JS find the cover image and helpers already in place.
     */
    init {
        launch(Dispatchers.IO) {
        }
        VideoCacheManager.setLoadEnd(cacheLoadEnd)
        AdInitHelper.init()
        AdStartHelper.attach(activity)
        // This full-bleed start image is the first child of frameLayout. Later ad containers are
        // stacked above it, and hideStreamAds removes it along with them.
        val imageView = ImageView(activity).apply {
            tag = coverImageTag
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.drawable.img_start_bg)
        }
        frameLayout.addView(imageView)

        // 5s删除封面
        job = launch {
            delay(5000)
            removeCoverImage()
        }.apply {
            invokeOnCompletion {
                job = null
            }
        }

        Cocos2dxJsBridgeCallee.bind(this)
        // Pauses the reward video timer whenever the activity stops. No matching resume is
        // registered here.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                videoTimer?.pause()
            }
        })
    }

    /**
     * cancel() stops only coroutines started in this MainScope. Work launched on GlobalScope
     * (getMarketRaw, updateHostInfo) and delayed posts on handler are not affected. The cache
     * listener is removed by identity, which is why cacheLoadEnd is stored in a field.
     */
    fun release() {
        cancel()
        Cocos2dxJsBridgeCallee.unbind(this)
        VideoCacheManager.removeLoadEnd(cacheLoadEnd)
    }

    /**
     * Script evaluation is moved onto the Cocos GL thread, so callers on any thread, including
     * GlobalScope workers, may use it.
     */
    fun runJs(js: String) {
        activity.runOnGLThread {
            dispatchCallbackToJs(js)
        }
    }

    /**
     * Arrives from the JS side. The work moves to the UI thread because many handlers create or
     * remove views.
     */
    override fun onNativeCall(params: String) {
        Logger.log("nativeFunc:$params")
        activity.runOnUiThread {
            dispatchNativeFunc(params)
        }
    }

    fun notifyAppForeground() {
        val json = JsonObject().apply {
            addProperty("func", "onAppForeground")
        }
        callGame(gson.toJson(json))
    }

    /**
     * Registers a fresh index under "checkBackAction" before sending. The game is expected to
     * answer with a "checkBackAction" call carrying the same "callBackIndex", and checkBackAction
     * then removes the entry.
     */
    fun requestBackAction() {
        val json = JsonObject().apply {
            addProperty("func", "checkBackAction")
            addProperty("callBackIndex", registerCallbackIndex("checkBackAction"))
        }
        callGame(gson.toJson(json))
    }

    /**
     * Places a feed ad below a game element described by its vertical centre and height, then
     * replies with {"adsHeight": "<px>"}. It replies "0" when no ad is available, or when the ad's
     * natural height is at most 60dp; in that case every child of frameLayout, cover image
     * included, is removed. showEvent and clickEvent are accepted but not read here.
     */
    fun showStreamAds(
        callbackIndex: Int,
        displayHeight: Double,
        centerY: Double,
        showEvent: String,
        clickEvent: String
    ) {
        // Clears any previous container first, so at most one stream ad container is in
        // frameLayout at a time.
        hideStreamAds()
        AdEventReporter.onEvent(activity, "ad_record_info", "展示常规信息流")
        adView = BannerManager.getAdView(AdPosition.INFO)
        val adHeight = measureViewHeight(adView)
        if (adView == null) {
            callJsCallback(callbackIndex, "0")
            return
        }
        if (adHeight <= DensityUtils.dpToPx(60F)) {
            BannerManager.release()
            frameLayout.removeAllViews()
            callJsCallback(callbackIndex, "0")
            return
        }
        // A view can have only one parent, so the ad is detached by emptying whatever ViewGroup
        // currently holds it before it goes into a new container.
        if (adView?.parent != null) {
            (adView?.parent as ViewGroup).removeAllViews()
        }
        adContainerView = AdContainerView(activity)
        adContainerView!!.setAdView(adView, 0)
        frameLayout.addView(adContainerView)
        val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // Example: centerY 400 and displayHeight 200 give a topMargin of 500, which is the bottom
        // edge of the game element.
        val topMargin = (centerY + displayHeight / 2).toInt()
        params.gravity = Gravity.CENTER
        adContainerView!!.layoutParams = params
        val viewHeight = measureViewHeight(adContainerView?.mainView)
        // Half the extra height the container adds around its main view. If the container measures
        // 300 and the main view 240, the offset is 30 and the margin becomes 470. With CENTER
        // gravity, FrameLayout adds the top margin to the centred position, so the container moves
        // down by that much.
        val offset = (measureViewHeight(adContainerView) - viewHeight) / 2
        params.setMargins(0, topMargin - offset, 0, 0)
        val response = JsonObject().apply {
            addProperty("adsHeight", viewHeight.toString())
        }
        callJsCallback(callbackIndex, gson.toJson(response))
    }

    /**
     * Always replies "1", whether or not anything was shown.
     */
    fun closeStreamAds(callbackIndex: Int) {
        hideStreamAds()
        callJsCallback(callbackIndex, "1")
    }

    /**
     * Pins a banner ad to the bottom centre. Unlike showStreamAds, it replies with the bare
     * measured height string rather than JSON, has no minimum-height check, and does not detach
     * the ad from a previous parent.
     */
    fun showStreamBanner(callbackIndex: Int) {
        hideStreamAds()
        AdEventReporter.onEvent(activity, "ad_record_info", "展示底部大图信息流")
        adView = BannerManager.getAdView(AdPosition.BANNER)
        if (adView == null) {
            callJsCallback(callbackIndex, "0")
            return
        }
        adContainerView = AdContainerView(activity)
        adContainerView!!.setAdView(adView, 0)
        val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        adContainerView!!.layoutParams = params
        frameLayout.addView(adContainerView)
        callJsCallback(callbackIndex, measureViewHeight(adContainerView?.mainView).toString())
    }

    /**
     * Same flow as showStreamBanner, but takes the ad from AdPosition.BOTTOM.
     */
    fun showStreamBottomAds(callbackIndex: Int) {
        hideStreamAds()
        AdEventReporter.onEvent(activity, "ad_record_info", "展示底部大图信息流")
        adView = BannerManager.getAdView(AdPosition.BOTTOM)
        if (adView == null) {
            callJsCallback(callbackIndex, "0")
            return
        }
        adContainerView = AdContainerView(activity)
        adContainerView!!.setAdView(adView, 0)
        val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        adContainerView?.layoutParams = params
        frameLayout.addView(adContainerView)
        callJsCallback(callbackIndex, measureViewHeight(adContainerView?.mainView).toString())
    }

    /**
     * A missing "callBackIndex" or "userInfo" key makes getString throw JSONException, which
     * dispatchNativeFunc catches and logs without replying. An index that is blank or was never
     * registered does nothing.
     */
    fun handleGameCallback(jsonObject: JSONObject) {
        val callbackIdx = jsonObject.getString("callBackIndex") ?: return
        if (callbackIdx.isBlank()) return

        val action = callbackMap[callbackIdx]
        when (action) {
            "loadUserInfo" -> {
                jsonObject.getString("userInfo")
            }
        }
    }

    /**
     * Logs and then evaluates on the GL thread, matching the thread runJs uses for callbacks.
     */
    fun callGame(params: String) {
        Logger.log("jsCallGame:$params")
        activity.runOnGLThread {
            evalNativeCall(params)
        }
    }

    /**
     * Only JSONException is caught. A missing key or a value of the wrong type drops the call with
     * a log line and no JS callback. A non-string "func" value fails the cast with
     * ClassCastException, which is not caught here.
     */
    private fun dispatchNativeFunc(params: String) {
        try {
            val json = JSONObject(params)
            val funcName = json.get("func") as String
            when (funcName) {
                "getServiseType" -> {
                    val callback = json.getInt("callBack")
                    callJsCallback(callback, CustomApplication.getServiceType().toString())
                }
                "showInterstitialAd" -> {
                    val callbackId = json.getInt("callBack")
                    // An absent or unreadable "type" falls back to "0", so the interstitial still
                    // shows.
                    val adType = try {
                        json.getString("type")
                    } catch (_: Throwable) {
                        "0"
                    }
                    showInterstitialAd(callbackId, adType)
                }
                "getLocationInfo" -> {
                    val callbackId = json.getInt("callBack")
                    getLocationInfo(callbackId)
                }
                "openInstallReportEffectPoint" -> {
                    try {
                        reportEventLabel(json.getString("event"), json.getLong("label"))
                    } catch (_: Exception) {
                    }
                }
                "openInstallReportRegister" -> reportInstallRegister()
                "updateApp" -> updateApp()
                "openInstallStart" -> {
                    val callbackId = json.getInt("callBack")
                    startOpenInstall(callbackId)
                }
                "startVibrator" -> startVibrator(json.getLong("duration"))
                "syncNativeUserId" -> {
                    val callbackId = json.getInt("callBack")
                    val userId = json.getString("uid")
                    syncUserId(callbackId, userId)
                }
                "exitApp" -> activity.finish()
                "startRetentionTask" -> startRetentionTask()
                "nativePreLoad" -> {
                    val callbackId = json.getInt("callBack")
                    nativePreLoad(callbackId)
                }
                "openFeedback" -> openFeedback()
                "playRewardVideo" -> {
                    val callbackId = json.getInt("callBack")
                    // The SDK ad filter config is refreshed before every reward video. If the
                    // refresh fails, the game gets {"state":"2"}, the same state used for a play
                    // error.
                    AdConfigManager.extraUpdateSDKAdFilterConfig(true) { success ->
                        if (success) {
                            showVideo(callbackId)
                        } else {
                            val response = JsonObject().apply {
                                addProperty("state", "2")
                            }
                            callJsCallback(callbackId, gson.toJson(response))
                        }
                    }
                }
                "bindPhone" -> bindPhone()
                "showFullScreenVideo" -> {
                    val callbackId = json.getInt("callBack")
                    val grantReward = json.getInt("wait")
                    // "wait" equal to 1 passes false to RewardHelper.show, and any other value
                    // passes true. The callback always replies "1".
                    RewardHelper.show(grantReward != 1) {
                        callJsCallback(callbackId, "1")
                    }
                }
                "assetsList" -> {
                    val callbackId = json.getInt("callBack")
                    val dir = json.getString("dirPath")
                    // The reply is a JSON array of names. An empty dirPath lists the asset root.
                    // If listing throws, the reply is null, which callJsCallback sends as an empty
                    // string.
                    runCatching {
                        callJsCallback(callbackId, gson.toJson(activity.assets.list(dir ?: ""))) }
                        .onFailure {
                            callJsCallback(callbackId, null)
                        }
                }
                "checkBAdClickEnable" -> {
                    val callbackId = json.getInt("callBack")
                    replyAdClickEnabled(callbackId)
                }
                "isScb" -> {
                    val callbackId = json.getInt("callBack")
                    callJsCallback(callbackId, if (AppUtils.getChannel(activity) == "scb") "1" else "0")
                }
                "mobClick" -> {
                    val eventId = json.getString("eventId")
                    val eventTag = json.getString("label")
                    reportMobClick(eventId, eventTag)
                }
                "bindThirdAction" -> {
                    val callbackId = json.getInt("callBack")
                    val type = json.getInt("type")
                    bindThirdAction(callbackId, type)
                }
                "syncNativeCookie" -> {
                    val callbackId = json.getInt("callBack")
                    val cookie = json.getString("cookie")
                    syncNativeCookie(callbackId, cookie)
                }
                "showFragmentAlert" -> {
                    val callbackId = json.getInt("callBack")
                    val content = json.getString("data")
                    showFragmentAlert(callbackId, content)
                }
                "getNativeAppInfo" -> {
                    val callbackId = json.getInt("callBack")
                    getNativeAppInfo(callbackId)
                }
                "getApplicationIdentity" -> {
                    val callbackId = json.getInt("callBack")
                    getApplicationIdentity(callbackId)
                }
                "streamErrorClick" -> streamErrorClick()
                "splashErrorClickEnable" -> {
                    val enable = json.getString("enable")
                    setSplashErrorClickEnable(enable)
                }
                "getRiskInfo" -> {
                    val callbackId = json.getInt("callBack")
                    getRiskInfo(callbackId)
                }
                "checkPlan" -> {
                    val callbackId = json.getInt("callBack")
                    replyPlanStatus(callbackId)
                }
                "showSplash" -> {
                    val callbackId = json.getInt("callBack")
                    showSplash(callbackId)
                }
                "enVLog" -> {
                    val callbackId = json.getInt("callBack")
                    val param = json.optString("data")
                    reportVlog(callbackId, param)
                }
                "getMarketRaw" -> {
                    val callbackId = json.getInt("callBack")
                    getMarketRaw(callbackId)
                }
                "getOnlineParams" -> {
                    val callbackId = json.getInt("callBack")
                    val key = json.getString("key")
                    getOnlineParams(callbackId, key)
                }
                "showVerifyImgCode" -> {
                    val callbackId = json.getInt("callBack")
                    val scene = json.getString("cpTxt")
                    val type = json.getString("cpType")
                    showVerifyImgCode(callbackId, scene, type)
                }
                "openWebView" -> {
                    val url = json.getString("url")
                    openWebView(url)
                }
                "removeDefaultBg" -> {
                    // Stops the pending 5-second removal so it cannot run later, then removes the
                    // cover at once. A second call does nothing because the image is gone.
                    if (job?.isCompleted == false) {
                        job?.cancel()
                    }
                    removeCoverImage()
                }
                "hasPermissionAction" -> {
                    val callbackId = json.getInt("callBack")
                    val permission = json.getString("permission")
                    hasPermission(callbackId, permission)
                }
                "checkBackAction" -> {
                    // "func" is always "checkBackAction" in this branch. The index is read as a
                    // string because callbackMap keys are strings.
                    val func = json.getString("func")
                    val index = json.getString("callBackIndex")
                    checkBackAction(func, index, json.getInt("complete"))
                }
                "openNativePage" -> {
                    val callbackId = json.getInt("callBack")
                    val page = json.getString("scheme")
                    openNativePage(callbackId, page)
                }
                "streamBottomAdsShow" -> {
                    val callbackId = json.getInt("callBack")
                    showStreamBottomAds(callbackId)
                }
                "streamAdsShow" -> {
                    val callbackId = json.getInt("callBack")
                    val displayHeight = json.getDouble("height")
                    val centerY = json.getDouble("offsetY")
                    val showEventId = json.getString("showEvent")
                    val clickEventId = json.getString("clickEvent")
                    showStreamAds(callbackId, displayHeight, centerY, showEventId, clickEventId)
                }
                "streamAdsClose" -> {
                    val callbackId = json.getInt("callBack")
                    closeStreamAds(callbackId)
                }
                "streamAdsLoad" -> Unit
                "checkAdErrorClick" -> {
                    val callbackId = json.getInt("callBack")
                    replyFailure(callbackId)
                }
                "streamBottomBanner" -> {
                    val callbackId = json.getInt("callBack")
                    showStreamBanner(callbackId)
                }
                "checkTopVideoGrade" -> {
                    val callbackId = json.getInt("callBack")
                    replyTopVideoGrade(callbackId)
                }
                "sycnCskp" -> {
                    val value = json.getInt("cskp")
                    SplashHelper.syncCskp(value)
                }
                "gameCallbackNative" -> {
                    handleGameCallback(json)
                }
                "checkThirdEnable" -> {
                    val callbackId = json.getInt("callBack")
                    val type = json.getInt("type")
                    checkThirdEnable(callbackId, type)
                }
                "getTopVideoNumber" -> {
                    val callbackId = json.getInt("callBack")
                    getTopVideoNumber(callbackId)
                }
                "createNewTask" -> {
                    val callbackId = json.getInt("callBack")
                    createNewTask(callbackId)
                }
                "rewardVideoErrorClick" -> {
                    val callbackId = json.getInt("callBack")
                    replyRewardVideoReady(callbackId)
                }
                "share" -> {
                    val shareType = json.getInt("shareType")
                    val path = json.getString("shareContent")
                    shareContent(shareType, path)
                }
                "permissionAction" -> {
                    val callbackId = json.getInt("callBack")
                    val permission = json.getString("permission")
                    requestPermission(callbackId, permission)
                }
                else -> {
                    // Any unknown "func" that carries a "callBack" still gets an empty-string
                    // reply, so the JS callback fires. Unknown calls without one are ignored.
                    if (json.has("callBack")) {
                        val callbackId = json.getInt("callBack")
                        callJsCallback(callbackId, "")
                    }
                }
            }
        } catch (e: JSONException) {
            Logger.log("nativeFuncException:${e.message}")
        }
    }

    /**
     * The payload is always passed to JS as one quoted string literal, and null becomes "".
     * Example: index 7 with {"a":1} evaluates as __WZR_CALLBACK_7("{\"a\":1}"), so the JS side
     * must parse JSON replies itself.
     */
    fun callJsCallback(callbackIndex: Int, params: String?) {
        val payload = params ?: ""
        Logger.log("jsCallBack:$callbackIndex>$params")
        runJs("__WZR_CALLBACK_$callbackIndex(${gson.toJson(payload)})")
    }

    private fun dispatchCallbackToJs(js: String?) {
        JsEvaluator.evaluate(js ?: "")
    }

    /**
     * The command is wrapped as a quoted string literal in the same way as callJsCallback, so
     * quotes inside the JSON cannot break the evaluated script.
     */
    private fun evalNativeCall(command: String) {
        Cocos2dxJavascriptJavaBridge.evalString("__WZR_NATIVE_CALL(${gson.toJson(command)})")
    }

    /**
     * Replies "1" when the permission is granted and "0" otherwise. PermissionHelper decides when
     * the callback fires.
     */
    private fun hasPermission(callbackId: Int, permission: String?) {
        PermissionHelper.check(activity, permission) { granted ->
            callJsCallback(callbackId, if (granted) "1" else "0")
        }
    }

    private fun requestPermission(callbackId: Int, permission: String?) {
        PermissionHelper.request(activity, permission) { granted ->
            callJsCallback(callbackId, if (granted) "1" else "0")
        }
    }

    /**
     * A null install-data response is sent as an empty string.
     */
    private fun startOpenInstall(callbackId: Int) {
        OpenInstallHelper.getInstallData { response ->
            callJsCallback(callbackId, response ?: "")
        }
    }

    /**
     * 0, 1 and 2 go to the three ShareHelper targets, and 3 copies the text to the clipboard. Any
     * other type does nothing, and no type sends a reply.
     */
    private fun shareContent(shareType: Int, content: String) {
        when (shareType) {
            0 -> {
                ShareHelper.shareToSession(activity, content)
            }
            1 -> {
                ShareHelper.shareToTimeline(activity, content)
            }
            2 -> {
                ShareHelper.shareToSystem(activity, content)
            }
            3 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", content)
                clipboard.setPrimaryClip(clip)
            }
        }
    }

    private suspend fun sendFileIfPresentAsync(file: File?) {
        if (file != null && file.exists() && file.isFile) {
            withContext(Dispatchers.IO) {
            }
        }
    }

    /**
     * A null or empty param gets "". Otherwise the game receives Vlog's result. If that call
     * throws, the original param is echoed back, and a failure of that reply is swallowed too.
     */
    private fun reportVlog(callbackId: Int, param: String?) {
        runCatching {
            if (param.isNullOrEmpty()) {
                callJsCallback(callbackId, "")
            } else {
                callJsCallback(callbackId, Vlog.i(activity, param))
            }
        }.onFailure {
            runCatching {
                callJsCallback(callbackId, param)
            }
        }
    }

    /**
     * Runs on GlobalScope, so it is not cancelled by release(). A null or empty market map replies
     * "". Otherwise every entry with a non-blank key becomes a property of one JSON object.
     */
    private fun getMarketRaw(callbackId: Int) {
        GlobalScope.launch {
            val marketList = MarketInfo.getMarketRaw(activity)
            if (marketList.isNullOrEmpty()) {
                callJsCallback(callbackId, null)
            } else {
                callJsCallback(
                    callbackId,
                    JsonObject().apply {
                        marketList.forEach { entry ->
                            if (!entry.key.isNullOrBlank()) {
                                addProperty(entry.key, entry.value)
                            }
                        }
                    }.toString()
                )
            }
        }
    }

    /**
     * Does nothing while a check is already running, so repeated "updateApp" calls start at most
     * one check at a time.
     */
    private fun updateApp() {
        if (!UpdateHelper.isChecking()) {
            UpdateHelper.check(activity)
        }
    }

    private fun getApplicationIdentity(callbackId: Int) {
        callJsCallback(callbackId, AppUtils.getAppIdentity(activity))
    }

    private fun getLocationInfo(callbackId: Int) {
        val parent = JsonObject().apply {
            addProperty("country", LocationInfo.getCountry(activity))
            addProperty("province", LocationInfo.getProvince(activity))
            addProperty("city", LocationInfo.getCity(activity))
            addProperty("cityCode", LocationInfo.getCityCode(activity))
            addProperty("district", LocationInfo.getDistrict(activity))
            addProperty("street", LocationInfo.getStreet(activity))
            addProperty("address", LocationInfo.getAddress(activity))
            addProperty("lat", LocationInfo.getLatitude(activity))
            addProperty("lng", LocationInfo.getLongitude(activity))
        }
        callJsCallback(callbackId, gson.toJson(parent))
    }

    /**
     * Both counts are sent as strings, for example {"circle":"2","normal":"5"}.
     */
    private fun getTopVideoNumber(callbackId: Int) {
        val response = JsonObject().apply {
            addProperty("circle", VideoCacheManager.getCircleCacheNumber().toString())
            addProperty("normal", VideoCacheManager.getNormalCacheNumber().toString())
        }
        callJsCallback(callbackId, gson.toJson(response))
    }

    /**
     * Opening the retention app depends on a random draw, so repeated calls act only some of the
     * time; see isRetentionEnabled.
     */
    private fun startRetentionTask() {
        if (isRetentionEnabled()) {
            AdTaskManager.openRetentionApp()
        }
    }

    private fun reportInstallRegister() {
    }

    private fun getNativeAppInfo(callbackId: Int) {
        callJsCallback(callbackId, DeviceInfoCollector.getAppInfo(activity))
    }

    private fun streamErrorClick() {
    }

    private fun getRiskInfo(callbackId: Int) {
        callJsCallback(callbackId, DeviceInfoCollector.getRiskInfo())
    }

    private fun replyPlanStatus(callbackId: Int) {
        callJsCallback(callbackId, ScbHelper.getPlan())
    }

    private fun replyFailure(callbackId: Int) {
        callJsCallback(callbackId, "0")
    }

    private fun setSplashErrorClickEnable(value: String) {
        // Only the exact string "1" enables the setting. Any other value disables it.
        ScbHelper.setSplashErrorClickEnabled(value == "1")
    }

    private fun replyTopVideoGrade(callbackId: Int) {
        callJsCallback(callbackId, TopVideoGradeHelper.getGrade().toString())
    }

    /**
     * Called through cacheLoadEnd each time VideoCacheManager finishes loading. It pushes the
     * grade as an unsolicited event, so the game does not need to ask for it.
     */
    private fun syncTopVideoGrade() {
        val json = JsonObject().apply {
            addProperty("func", "syncTopVideoGrade")
            addProperty("grade", TopVideoGradeHelper.getGrade())
        }
        callGame(gson.toJson(json))
    }

    private fun startVibrator(duration: Long) {
    }

    private fun bindPhone() {
    }

    /**
     * Replies {"code":"1"} on success and {"code":"0","msg":...} on failure. The numeric type is
     * passed on as a string.
     */
    private fun bindThirdAction(callbackId: Int, type: Int) {
        ThirdPartyBinder.bind(
            activity,
            type.toString(),
            object : ThirdPartyBinder.Callback {
                override fun success() {
                    val response = JsonObject().apply {
                        addProperty("code", "1")
                    }
                    callJsCallback(callbackId, gson.toJson(response))
                }

                override fun fail(message: String) {
                    val response = JsonObject().apply {
                        addProperty("code", "0")
                        addProperty("msg", message)
                    }
                    callJsCallback(callbackId, gson.toJson(response))
                }
            }
        )
    }

    /**
     * Type 1 checks the primary app id and type 2 the secondary one. Any other type is reported as
     * enabled.
     */
    private fun checkThirdEnable(callbackId: Int, type: Int) {
        var enabled = true
        if (type == 1) {
            enabled = !ThirdPartyConfig.getPrimaryAppId().isBlank()
        } else if (type == 2) {
            enabled = !ThirdPartyConfig.getSecondaryAppId().isBlank()
        }
        callJsCallback(callbackId, if (enabled) "1" else "0")
    }

    /**
     * The cookie is stored before the filter config refresh is started, and the reply is always
     * "1" without waiting for that refresh.
     */
    private fun syncNativeCookie(callbackId: Int, cookie: String) {
        DataCenter.saveCookie(cookie, 253402300799999L)
        AdConfigManager.updateFilterConfig()
        callJsCallback(callbackId, "1")
    }

    private fun showFragmentAlert(callbackId: Int, content: String) {
    }

    /**
     * Removes every child of frameLayout, cover image included. It logs the close event and
     * releases BannerManager only when something was present.
     */
    private fun hideStreamAds() {
        if (frameLayout.childCount > 0) {
            AdEventReporter.onEvent(activity, "car_game_tip", "关闭点击")
            BannerManager.release()
            frameLayout.removeAllViews()
            adContainerView = null
        }
    }

    /**
     * FLAG_SECURE is set only in secure mode on a channel other than "scb", and cleared in every
     * other case, so each sync re-applies the flag. The reply is "1" when the app is current or
     * the update is optional, and "0" on error or a forced update. The forced update then shows
     * its dialog, and AppUpdateGuard runs only on the "1" paths.
     */
    private fun checkAppUpdate(callbackId: Int, uid: String) {
        val window = activity.window
        if (ScbHelper.isSecureMode() && AppUtils.getChannel(activity) != "scb") {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        launch {
        }
        AdBusinessManager.refresh()
        AdInitHelper.init()
        DeviceInfoProvider.getIns(activity).deviceUuid.toString()
        UpdateChecker.update(
            activity,
            object : UpdateListener {
                override fun onLatest() {
                    AppUpdateGuard.onUpdateChecked(activity)
                    callJsCallback(callbackId, "1")
                }

                override fun onUpdate(updateResponse: UpdateResponse) {
                    if (updateResponse.forceUpgrade) {
                        callJsCallback(callbackId, "0")
                        UpdateHelper.showForceUpdate(updateResponse, activity)
                    } else {
                        AppUpdateGuard.onUpdateChecked(activity)
                        callJsCallback(callbackId, "1")
                    }
                }

                override fun onError(message: String, error: Throwable) {
                    callJsCallback(callbackId, "0")
                }
            }
        )
    }

    private fun checkBackAction(
        func: String,
        callbackIndex: String,
        complete: Int
    ) {
        // The entry is removed only if it was registered for "checkBackAction". An unknown index
        // leaves callbackMap unchanged.
        val action = callbackMap[callbackIndex]
        if (action == "checkBackAction") {
            callbackMap.remove(callbackIndex)
        }
    }

    private fun syncUserId(callbackId: Int, userId: String) {
        // ActionChecker's callback may run on any thread, so checkAndShowAd is moved back to Main,
        // where handler and the window flags are used.
        ActionChecker.check(false) {
            launch(Dispatchers.Main) {
                checkAndShowAd(callbackId, userId)
            }
        }
    }

    private fun openWebView(url: String?) {
        WebViewHelper.open(activity, url)
    }

    /**
     * Reads the first path segment of the scheme. A URI with no path makes the index throw, and
     * runCatching absorbs that. No reply is sent in any case.
     */
    private fun openNativePage(callbackId: Int, scheme: String?) {
        if (scheme.isNullOrBlank()) return
        runCatching {
            Uri.parse(scheme).pathSegments[0]
        }
    }

    private fun showVerifyImgCode(callbackId: Int, scene: String?, type: String?) {
        // Only type "2" shows the captcha. Other types receive no reply.
        if (type == "2") {
            pendingCallbackId = callbackId
            getCaptchaHelper().show(scene) { callJsCallback(pendingCallbackId, it) }
        }
    }

    private fun setRewardGranted(granted: Boolean) {
        rewardGranted = granted
    }

    private fun setVideoSkipped(skipped: Boolean) {
        videoSkipped = skipped
    }

    private fun getCaptchaHelper(): CaptchaHelper {
        return captchaHelper
    }

    private fun setLocalVideoInstalled(installed: Boolean) {
        localVideoInstalled = installed
    }

    private fun setVideoBarClicked(clicked: Boolean) {
        videoBarClicked = clicked
    }

    /**
     * Keeps the local flag and AdContainerHelper's playing state in step.
     */
    private fun setVideoShowing(showing: Boolean) {
        isVideoShowing = showing
        AdContainerHelper.setPlaying(showing)
    }

    /**
     * Reply states sent for one request: 6 if the first cache load has not finished; 2 on a load
     * or play error, or a rewarded close within 5 s of the request; 5 for a rewarded close after
     * the timeout; 4 with ad details for other rewarded closes; 3 for a skipped close without
     * reward; 8 for other closes without reward. A request that arrives while a video is showing
     * gets no reply.
     */
    private fun showVideo(callbackId: Int) {
        // A second request while one is already showing gets no callback at all, and leaves the
        // running video's start time and timer alone.
        if (isVideoShowing) return
        // The start time and a new timer are set before the readiness check, so a request answered
        // with state 6 still replaces both.
        videoStartTime = System.currentTimeMillis()
        if (launchTime == null) {
            launchTime = System.currentTimeMillis()
        }
        videoTimer = VideoTimer()
        if (!VideoCacheManager.videoNormalTask.firstLoadEnd) {
            val response = JsonObject().apply {
                addProperty("state", "6")
            }
            callJsCallback(callbackId, gson.toJson(response))
            return
        }
        // The per-play flags and hostIpInfo are reset only after the readiness check, so a state-6
        // reply leaves the previous play's values in place.
        VideoStateHelper.setShowing(true)
        setVideoShowing(true)
        rewardGranted = false
        videoSkipped = false
        videoBarClicked = false
        localVideoInstalled = false
        hostIpInfo = null
        AdBusinessManager.prepare()
        AdPreloadHelper.preload()
        SyncHelper.clear()
        val playObserver = VideoPlayObserver(activity)
        val serialHolder = SerialInfoHolder()
        // Assigned by the lambda passed to VideoCacheManager.showVideo. onLoaded uses whatever has
        // been stored by then, and updateHostInfo returns early on null.
        var videoModel: VideoModel? = null
        val videoCallback = object : AdVideoCallback {
            // Set in onShow and used only for "dst". It stays 0 if the ad never reached onShow.
            var startShowTime = 0L
            // Counts bar clicks during this play. It is sent as "clickCount", while "click" only
            // reports whether any click happened.
            var interactionClicked = 0

            override fun onLoaded(adData: AdData) {
                videoTimer?.stop()
                serialHolder.update(videoModel)
                updateHostInfo(videoModel)
            }

            override fun onShow() {
                startShowTime = System.currentTimeMillis()
                videoTimer?.start()
                setVideoShowing(true)
                playObserver.onStart()
            }

            // Clears both showing flags and replies state 2. rewardGranted is left unchanged.
            override fun onError(errorMsg: String) {
                videoTimer?.stop()
                setVideoShowing(false)
                VideoStateHelper.setShowing(false)
                callJsCallback(
                    callbackId,
                    gson.toJson(JsonObject().apply { addProperty("state", "2") })
                )
            }

            // The short-play event is measured from the request time, not from onShow.
            override fun onSuccess() {
                setVideoShowing(false)
                setRewardGranted(true)
                if (System.currentTimeMillis() - videoStartTime <= 10 * 1000) {
                    AdEventReporter.onEvent(activity, "ad_record_video", "激励成功播放小于10s")
                }
            }

            override fun onVideoBarClick() {
                setVideoBarClicked(true)
                interactionClicked += 1
                setLocalVideoInstalled(VideoCacheManager.checkLocalVideoInstall())
            }

            override fun onSkippedVideo() {
                setVideoSkipped(true)
                playObserver.onStop()
                AdContainerHelper.onPlayEnd()
            }

            // The reward checks run in order. With the default timeout of 300 s, a rewarded close
            // 301 s after the request gives state 5, one after 4 s gives state 2, and one after 60
            // s gives state 4 with full details.
            override fun onClose(adData: AdData) {
                VideoStateHelper.setShowing(false)
                if (rewardGranted) {
                    val playDuration = System.currentTimeMillis() - videoStartTime
                    when {
                        playDuration > getVideoTimeout() * 1000 -> {
                            // 播放时长超过配置的超时时间
                            AdEventReporter.onEvent(activity, "ad_record_video", "关闭激励视频大于3min")
                            val jsonObject = JsonObject().apply {
                                addProperty("state", "5")
                            }
                            callJsCallback(callbackId, gson.toJson(jsonObject))
                        }
                        System.currentTimeMillis() - videoStartTime <= 5000 -> {
                            // 播放时长不足 5S
                            AdEventReporter.onEvent(activity, "ad_record_video", "关闭激励视频小于5s")
                            val jsonObject = JsonObject().apply {
                                addProperty("state", "2")
                            }
                            callJsCallback(callbackId, gson.toJson(jsonObject))
                        }
                        else -> {
                            val jsonObject = JsonObject().apply {
                                addProperty("state", "4")
                                addProperty("ad", adData.getAdName())
                                addProperty("adValue", adData.getAdValue())
                                val openAdInfo = VideoCacheManager.getOpenAdInfo()
                                val keyboardCount = AdBusinessManager.getKeyboardCount()
                                // Only logs an event. The count itself is always sent as "ck".
                                if (keyboardCount >= 1) {
                                    AdEventReporter.onEvent(activity, "ad_keyboard_record", "键盘弹出")
                                }
                                addProperty("uuid", adData.getUuid())
                                addProperty("adType", adData.getAdType())
                                addProperty("clickCount", interactionClicked)
                                addProperty("click", if (videoBarClicked) "1" else "0")
                                addProperty("openApp", if (localVideoInstalled) "1" else "0")
                                addProperty("bundle", openAdInfo.bundle ?: "")
                                addProperty("ck", keyboardCount.toString())
                                addProperty("ct", openAdInfo.adType)
                                addProperty("tympi", hostIpInfo)
                                val uris = openAdInfo.scheme?.split("//")
                                if (!uris.isNullOrEmpty()) {
                                    addProperty("schema", uris[0])
                                }
                                addProperty("serInfo", serialHolder.getSerialInfo())

                                // All fields stay null unless the current cached ad is a
                                // TTRewardVideoAd or a GMRewardAd. The ad is read from
                                // VideoCacheManager at close time, not from the captured
                                // videoModel.
                                var mediaDetailInfo = MediaDetailInfo(null, null, null, null, null, null)
                                when {
                                    VideoCacheManager.getCurrentVideoModel()?.wrapper?.getAd() is TTRewardVideoAd -> {
                                        val ttRewardAd = VideoCacheManager.getCurrentVideoModel()?.wrapper?.getAd() as TTRewardVideoAd
                                        mediaDetailInfo = RewardAdWrapper(ttRewardAd, adData.getAdName()).getMdInfo()
                                    }
                                    VideoCacheManager.getCurrentVideoModel()?.wrapper?.getAd() is GMRewardAd -> {
                                        val gmRewardAd = VideoCacheManager.getCurrentVideoModel()?.wrapper?.getAd() as GMRewardAd
                                        mediaDetailInfo = VideoAdInfoWrapper(gmRewardAd, adData.getAdName()).getMdInfo()
                                    }
                                }

                                addProperty("mdReqId", mediaDetailInfo.mdReqId)
                                addProperty("mdDeviceId", mediaDetailInfo.mdDeviceId)
                                addProperty("mdAdId", mediaDetailInfo.mdAdId)
                                addProperty("mdOaId", mediaDetailInfo.mdOaId)
                                addProperty("mdCid", mediaDetailInfo.mdCid)
                                addProperty("mdGlobalDid", mediaDetailInfo.mdGlobalDid)
                                if (adData is GdtAdData) {
                                    addProperty("gtTraceId", adData.getTraceId())
                                    addProperty("gtTransId", adData.getTransId())
                                }
                                // Seconds since onShow, using integer division. Example: 45,500 ms
                                // gives 45.
                                addProperty("dst", if (startShowTime > 0) (System.currentTimeMillis() - startShowTime) / 1000 else 0L)
                                Logger.log(mediaDetailInfo.toString())
                                Logger.log(hostIpInfo ?: "")
                                Logger.log(serialHolder.getSerialInfo() ?: "")
                            }
                            callJsCallback(callbackId, gson.toJson(jsonObject))
                        }
                    }
                } else {
                    val jsonObject = JsonObject()
                    if (videoSkipped) {
                        jsonObject.addProperty("state", "3")
                    } else {
                        jsonObject.addProperty("state", "8")
                    }
                    callJsCallback(callbackId, gson.toJson(jsonObject))
                }
                // With the default count of 3, adShowCount goes 1→2→3→4 over three closes, and the
                // fourth close finds 4 > 3, refreshes AdBusinessManager and resets to 1. So a
                // refresh happens on every fourth close. A count of 0 returns here, before the
                // GdtAdData cleanup below.
                setVideoShowing(false)
                if (getInterceptVideoCount() == 0) {
                    return
                }
                if (adShowCount > getInterceptVideoCount()) {
                    AdBusinessManager.refresh()
                    adShowCount = 1
                } else {
                    adShowCount += 1
                }
                // For GdtAdData the play observer and AdContainerHelper are stopped on close.
                // Other ad types get this stop from onSkippedVideo or onComplete.
                if (adData is GdtAdData) {
                    playObserver.onStop()
                    AdContainerHelper.onPlayEnd()
                }
            }

            override fun onComplete() {
                setVideoShowing(false)
                playObserver.onStop()
                AdContainerHelper.onPlayEnd()
            }
        }
        VideoCacheManager.showVideo(videoCallback) { model ->
            videoModel = model
        }
    }

    private fun reportEventLabel(event: String, label: Long) {
    }

    private fun updateHostInfo(videoModel: VideoModel?) {
        if (videoModel == null) return
        if (!shouldRefreshHost()) return
        GlobalScope.launch {
            try {
                val response = JsonObject()
                val hostList = getAppHostList()
                if (hostList.isNullOrBlank()) return@launch
                val hosts = hostList.split(",")
                for (host in hosts) {
                    val array = JsonArray()
                    // 解析异常、地址为空或无结果时分别记录不同的占位地址
                    try {
                        val ipAddresses = InetAddress.getAllByName(host)
                        for (ipAddress in ipAddresses) {
                            if (ipAddress.hostAddress.isNullOrBlank()) {
                                array.add("999.999.999.997")
                            } else {
                                array.add(ipAddress.hostAddress)
                            }
                        }
                        if (array.toList().isEmpty()) {
                            array.add("999.999.999.999")
                        }
                    } catch (e: Throwable) {
                        array.add("999.999.999.998")
                    }
                    response.add(host, array)
                }
                // This write happens on a GlobalScope worker while onClose reads the field on the
                // main thread, so the value read depends on timing.
                hostIpInfo = URLEncoder.encode(gson.toJson(response), "utf-8")
            } catch (_: Throwable) {
            }
        }
    }

    private fun showInterstitialAd(callbackId: Int, format: String?) {
        InterstitialHelper.show(format) {
            callJsCallback(callbackId, "1")
        }
    }

    private fun reportMobClick(eventId: String, eventTag: String) {
        AdEventReporter.onEvent(activity, eventId, eventTag)
    }

    private fun getAppHostList(): String? {
        return AdConfig.getString("app_host_list")
    }

    /**
     * Post-increment, so the first call returns "0", then "1", and so on.
     */
    private fun registerCallbackIndex(actionName: String): String {
        val index = (callbackIndex++).toString()
        callbackMap[index] = actionName
        return index
    }

    /**
     * A blank or unparsable config value falls back to 300 seconds. onClose multiplies the result
     * by 1000 to compare it with milliseconds.
     */
    private fun getVideoTimeout(): Int {
        return try {
            val value = AdConfig.getString("ad_video_time_out")
            if (value.isNullOrBlank()) 300 else value.toInt()
        } catch (e: Throwable) {
            300
        }
    }

    /**
     * Measures with UNSPECIFIED specs, giving the view's natural height without parent limits. A
     * null view returns -1.
     */
    private fun measureViewHeight(view: View?): Int {
        if (view == null) return -1
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        return view.measuredHeight
    }

    private fun replyAdClickEnabled(callbackId: Int) {
        // A disabled state is reported as "2", not "0".
        callJsCallback(callbackId, if (ScbHelper.isAdClickEnabled()) "1" else "2")
    }

    /**
     * A blank or unparsable config value falls back to 3. The value 0 turns off the refresh cycle
     * in onClose.
     */
    private fun getInterceptVideoCount(): Int {
        return try {
            val value = AdConfig.getString("ad_h5_intercept_video_count")
            if (value.isNullOrBlank()) 3 else value.toInt()
        } catch (e: Throwable) {
            3
        }
    }

    /**
     * Any earlier pending retries are cleared first. If host config and "app_host_urls" are ready,
     * the update check runs at once. Otherwise loading is started and two checks are posted: a
     * retry at 1 s that cancels everything if ready, and a fallback at 2 s that replies "0" if
     * still not ready. Example: ready at 1.4 s, so the retry misses and the fallback proceeds.
     */
    private fun checkAndShowAd(callbackId: Int, uuid: String) {
        handler.removeCallbacksAndMessages(null)
        val environment = AdEnvironment.getHostConfig()
        if (environment.isReady() && !TextUtils.isEmpty(AdConfig.getString("app_host_urls"))) {
            checkAppUpdate(callbackId, uuid)
            return
        }
        environment.load()
        val helper = ConfigLoader.getInstance()
        helper.load(activity, "tiantianmhlpt")
        handler.postDelayed({
            retryCheckAd(callbackId, uuid)
        }, 1000L)
        handler.postDelayed({
            fallbackShowAd(callbackId, uuid)
        }, 2000L)
    }

    /**
     * Does nothing when not ready, leaving the 2-second fallback pending.
     */
    private fun retryCheckAd(callbackId: Int, uuid: String) {
        val environment = AdEnvironment.getHostConfig()
        if (environment.isReady() && !TextUtils.isEmpty(AdConfig.getString("app_host_urls"))) {
            handler.removeCallbacksAndMessages(null)
            checkAppUpdate(callbackId, uuid)
        }
    }

    /**
     * On success it returns without clearing handler; the retry at 1 s has already run by then.
     */
    private fun fallbackShowAd(callbackId: Int, uuid: String) {
        val environment = AdEnvironment.getHostConfig()
        if (environment.isReady() && !TextUtils.isEmpty(AdConfig.getString("app_host_urls"))) {
            checkAppUpdate(callbackId, uuid)
            return
        }
        handler.removeCallbacksAndMessages(null)
        callJsCallback(callbackId, "0")
    }

    /**
     * The reply is {"code":"1"} as a JSON string.
     */
    private fun replySuccess(callbackId: Int) {
        val response = JsonObject().apply {
            addProperty("code", "1")
        }
        callJsCallback(callbackId, response.toString())
    }

    /**
     * Replies "1" at once when splash is disabled or has no ad sources. Otherwise the SplashView
     * goes onto frameLayout's parent, so hideStreamAds does not remove it, and the reply waits
     * until the skip callback fires. frameLayout must have a ViewGroup parent.
     */
    private fun showSplash(callbackId: Int) {
        if (!SplashHelper.isEnabled()) {
            callJsCallback(callbackId, "1")
            return
        }
        val configList = AdEnvironment.getSplashConfig().getAdSources()
        if (configList == null || configList.isEmpty()) {
            callJsCallback(callbackId, "1")
        } else {
            val splashView = SplashView(activity)
            val rootView: ViewGroup = frameLayout.parent as ViewGroup
            rootView.addView(splashView)

            splashView.setSkipAdCallback {
                callJsCallback(callbackId, "1")
            }
        }
    }

    /**
     * Does nothing if the image is already gone, so the 5-second job and "removeDefaultBg" can
     * both call it.
     */
    private fun removeCoverImage() {
        val coverImageView = frameLayout.findViewWithTag<ImageView>(coverImageTag)
        if (coverImageView != null) {
            frameLayout.removeView(coverImageView)
        }
    }

    /**
     * Both paths send {"code":"1"}. A blank invest type only delays the reply by 1.5 s, using its
     * own Handler that checkAndShowAd's clearing does not touch.
     */
    private fun nativePreLoad(callbackId: Int) {
        val investType = SyncHelper.getInvestType()
        if (investType.isNullOrBlank()) {
            Handler(Looper.getMainLooper()).postDelayed({
                replySuccess(callbackId)
            }, 1500L)
        } else {
            callJsCallback(
                callbackId,
                JsonObject().apply {
                    addProperty("code", "1")
                }.toString()
            )
        }
    }

    /**
     * Any config key can be read. A missing value reaches JS as "".
     */
    private fun getOnlineParams(callbackId: Int, key: String) {
        val value = AdConfig.getString(key)
        callJsCallback(callbackId, value)
    }

    /**
     * Random.nextInt(0, 100) gives 0–99, so a probability p returns true in p of 100 draws.
     * Example: 30 is true for draws 0–29. The default of -1 never passes, and 100 or more always
     * passes.
     */
    private fun isRetentionEnabled(): Boolean {
        val probability = try {
            val value = AdConfig.getString("app_retention_probability")
            if (value.isNullOrBlank()) -1 else value.toInt()
        } catch (_: Throwable) {
            -1
        }
        val randomValue = Random.nextInt(0, 100)
        return probability > randomValue
    }

    private fun openFeedback() {
        FeedbackActivity.start(activity)
    }

    /**
     * Same draw as isRetentionEnabled, but a missing or bad value defaults to 100, so the host
     * lookup runs on every load unless configured otherwise.
     */
    private fun shouldRefreshHost(): Boolean {
        val probability = try {
            val value = AdConfig.getString("app_refresh_host_probability")
            if (value.isNullOrBlank()) 100 else value.toInt()
        } catch (_: Throwable) {
            100
        }
        val randomValue = Random.nextInt(0, 100)
        return probability > randomValue
    }

    private fun createNewTask(callbackId: Int) {
        // A nextReward of "0" is cleared to null, and Gson's default settings then leave the field
        // out. A null task is sent as the text "null".
        AdTaskManager.createNewTask { task ->
            if (task != null && task.nextReward == "0") {
                task.nextReward = null
            }
            callJsCallback(callbackId, gson.toJson(task))
        }
    }

    private fun replyRewardVideoReady(callbackId: Int) {
        // Replies "1" when AdConfig says video can receive ads and "0" otherwise.
        if (AdConfig.isVideoReceiveAd()) {
            callJsCallback(callbackId, "1")
        } else {
            callJsCallback(callbackId, "0")
        }
    }

    private fun verifyRewardVideoEnabled(adData: Any?) {
        if (AdConfig.getString("verify_reward_video_enabled") == "0") {
            return
        }
        launch(Dispatchers.Default) {
        }
    }

}

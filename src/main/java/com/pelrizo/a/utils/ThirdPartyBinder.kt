/*
 * Account binding through the chat app's sign-in. bind checks the type's app id and the chat app,
 * sends an auth request with a random state, and keeps that state in waiting. WXEntryActivity
 * later brings the answer back through handleIntent and onResp, which pass a matching answer's
 * code to the backend's bindThird call. api and waiting are the state these calls share.
 */
package com.pelrizo.a.utils

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.pelrizo.a.ThirdPartyConfig
import com.pelrizo.support.data.ApiConfig
import com.pelrizo.support.data.DataCenter
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.UUID

@ApiConfig(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
interface ThirdPartyApi {
    /** Binds the account of the auth code to the user of the session cookie. */
    @FormUrlEncoded
    @POST("user/bindThird")
    fun bind(@Field("type") type: String, @Field("code") code: String): Call<JsonObject>
}

/** Binds the user's third-party account: signs in through the chat app, then hands its auth code to the backend. */
object ThirdPartyBinder {
    interface Callback {
        fun success()
        fun fail(message: String)
    }

    /**
     * Kept from the last request sent, because handleIntent needs that same API object; it stays
     * null until a bind sends a request, so answers before then are ignored.
     */
    private var api: IWXAPI? = null
    /** The state of the sign-in that waits for its answer, and what it does with it. */
    private var waiting: Pair<String, (SendAuth.Resp) -> Unit>? = null

    /** The chat app's answer, as it reaches WXEntryActivity; goes to the bind that waits for it. */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        api?.handleIntent(intent, handler)
    }

    fun onResp(resp: BaseResp) {
        val (state, answer) = waiting ?: return
        // An answer of another kind, or one for another state, leaves the wait in place; a share
        // answer arriving first, for example, does not end it.
        if (resp !is SendAuth.Resp || resp.state != state) return
        // Cleared before answering, so a repeated delivery of the same answer is ignored.
        waiting = null
        answer(resp)
    }

    /** Type "1" signs in under the primary app id, "2" under the secondary one; answers on the main thread. */
    fun bind(activity: Activity, type: String, callback: Callback) {
        // Any other type, such as "3", fails at once without touching the chat app.
        val appId = when (type) {
            "1" -> ThirdPartyConfig.getPrimaryAppId()
            "2" -> ThirdPartyConfig.getSecondaryAppId()
            else -> return callback.fail("unknown type $type")
        }
        if (appId.isBlank()) return callback.fail("type $type has no app id")
        val api = WXAPIFactory.createWXAPI(activity, appId, false)
        if (!api.isWXAppInstalled || !api.registerApp(appId)) return callback.fail("chat app not installed")
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // A fresh random state for each request, matched in onResp, so only the answer to this
            // request is taken.
            state = UUID.randomUUID().toString()
        }
        if (!api.sendReq(req)) return callback.fail("chat app refused the sign-in")
        // Set only after sendReq succeeds. A new bind before the answer arrives replaces waiting,
        // and the earlier callback then gets no answer.
        this.api = api
        waiting = req.state to { resp ->
            val code = resp.code
            // A cancelled or denied sign-in has a non-OK errCode and ends here, with that code in
            // the message.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK || code.isNullOrBlank()) {
                callback.fail("sign-in failed (${resp.errCode})")
            } else {
                DataCenter.answerOnMain(DataCenter.getService(ThirdPartyApi::class.java).bind(type, code)) { body ->
                    if (body != null) callback.success() else callback.fail("bind failed")
                }
            }
        }
    }
}

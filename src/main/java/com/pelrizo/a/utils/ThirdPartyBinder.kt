package com.pelrizo.a.utils

import android.app.Activity
import com.google.gson.JsonObject
import com.pelrizo.a.ThirdPartyConfig
import com.pelrizo.support.data.ApiConfig
import com.pelrizo.support.data.DataCenter
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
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

    /** Type "1" signs in under the primary app id, "2" under the secondary one; answers on the main thread. */
    fun bind(activity: Activity, type: String, callback: Callback) {
        val appId = when (type) {
            "1" -> ThirdPartyConfig.getPrimaryAppId()
            "2" -> ThirdPartyConfig.getSecondaryAppId()
            else -> return callback.fail("unknown type $type")
        }
        if (appId.isBlank()) return callback.fail("type $type has no app id")
        val api = WXAPIFactory.createWXAPI(activity, appId)
        if (!api.isWXAppInstalled || !api.registerApp(appId)) return callback.fail("chat app not installed")
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = UUID.randomUUID().toString()
        }
        api.setEventHandler { resp ->
            val code = (resp as? SendAuth.Resp)?.takeIf { it.state == req.state }?.code
            if (resp.errCode != BaseResp.ErrCode.ERR_OK || code.isNullOrBlank()) {
                callback.fail("sign-in failed (${resp.errCode})")
            } else {
                DataCenter.answerOnMain(DataCenter.getService(ThirdPartyApi::class.java).bind(type, code)) { body ->
                    if (body != null) callback.success() else callback.fail("bind failed")
                }
            }
        }
        if (!api.sendReq(req)) callback.fail("chat app refused the sign-in")
    }
}

package com.pelrizo.a.service.captcha

import cn.tongdun.captchalib.CaptchaConfig
import cn.tongdun.captchalib.CaptchaListener
import cn.tongdun.captchalib.TDCaptcha
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrizo.a.js.JsEvaluator
import org.cocos2dx.lib.Cocos2dxActivity

/**
 * Shows a scene's captcha and tells the game the result as the native call
 * {"func":"captchaResult","scene":..,"code":"1","token":..} or {..,"code":"0","msg":..}.
 */
class CaptchaHelper private constructor(private val activity: Cocos2dxActivity, builder: CaptchaConfig.Builder, token: String) :
    CaptchaListener {
    private val config = builder.tokenId(token).listener(this).build()
    private var scene = ""

    fun show(scene: String?) {
        this.scene = scene ?: ""
        TDCaptcha.show(activity, config, this.scene)
    }

    override fun onSuccess(validateToken: String) = tellGame("1", "token", validateToken)

    override fun onFailed(code: Int, message: String) = tellGame("0", "msg", "$code $message")

    private fun tellGame(code: String, key: String, value: String) {
        val result = JsonObject().apply {
            addProperty("func", "captchaResult")
            addProperty("scene", scene)
            addProperty("code", code)
            addProperty(key, value)
        }
        activity.runOnGLThread { JsEvaluator.evaluate("__WZR_NATIVE_CALL(${Gson().toJson(result.toString())})") }
    }

    companion object {
        fun create(activity: Cocos2dxActivity, builder: CaptchaConfig.Builder, token: String) = CaptchaHelper(activity, builder, token)
    }
}

/*
 * Wraps one captcha config around a token: create builds the config with this helper as its
 * listener, and show opens the scene's captcha. Both listener calls hand a single string to the
 * answer set by the latest show.
 */
package com.pelrizo.a.service.captcha

import cn.tongdun.captchalib.CaptchaConfig
import cn.tongdun.captchalib.CaptchaListener
import cn.tongdun.captchalib.TDCaptcha
import com.google.gson.JsonObject
import org.cocos2dx.lib.Cocos2dxActivity

/** Shows a scene's captcha and answers its result: the validate token, or {"code":"0","msg":..}. */
class CaptchaHelper private constructor(private val activity: Cocos2dxActivity, builder: CaptchaConfig.Builder, token: String) :
    CaptchaListener {
    private val config = builder.tokenId(token).listener(this).build()
    /**
     * Each show replaces this, so when show is called twice only the latest caller hears the
     * result.
     */
    private var answer: (String) -> Unit = {}

    fun show(scene: String?, answer: (String) -> Unit) {
        this.answer = answer
        TDCaptcha.show(activity, config, scene ?: "")
    }

    override fun onSuccess(validateToken: String) = answer(validateToken)

    /**
     * For example, code 1002 with message "timeout" answers {"code":"0","msg":"1002 timeout"}.
     */
    override fun onFailed(code: Int, message: String) = answer(JsonObject().apply {
        addProperty("code", "0")
        addProperty("msg", "$code $message")
    }.toString())

    companion object {
        fun create(activity: Cocos2dxActivity, builder: CaptchaConfig.Builder, token: String) = CaptchaHelper(activity, builder, token)
    }
}

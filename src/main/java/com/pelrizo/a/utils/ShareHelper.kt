/*
 * Sends text out in two ways: to the chat app's chat or timeline scene, through an API object made
 * for the primary app id, or to Android's chooser for any app that takes plain text.
 */
package com.pelrizo.a.utils

import android.app.Activity
import android.content.Intent
import com.pelrizo.a.ThirdPartyConfig
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Shares the game's text through the chat app, or through Android's share sheet. */
object ShareHelper {
    fun shareToSession(activity: Activity, text: String) = shareToChat(activity, text, SendMessageToWX.Req.WXSceneSession)

    fun shareToTimeline(activity: Activity, text: String) = shareToChat(activity, text, SendMessageToWX.Req.WXSceneTimeline)

    /** Starts Android's share sheet with the text. */
    fun shareToSystem(activity: Activity, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A null title gives the chooser Android's default title; it lists every app that handles
        // ACTION_SEND with text.
        activity.startActivity(Intent.createChooser(send, null))
    }

    /** Hands the text to the chat app (primary app id); nothing is shared when it is not installed. */
    private fun shareToChat(activity: Activity, text: String, scene: Int) {
        val appId = ThirdPartyConfig.getPrimaryAppId()
        val api = WXAPIFactory.createWXAPI(activity, appId, false)
        val req = SendMessageToWX.Req().apply {
            // The current time in milliseconds keeps the transactions of separate shares apart.
            transaction = "text${System.currentTimeMillis()}"
            message = WXMediaMessage(WXTextObject(text)).apply { description = text }
            this.scene = scene
        }
        // The chat app must be both installed and registered; otherwise the share is skipped and
        // no caller is told.
        if (api.isWXAppInstalled && api.registerApp(appId)) api.sendReq(req)
    }
}

/*
 * An invisible activity the chat app opens to deliver an answer: onCreate passes the intent to
 * ThirdPartyBinder.handleIntent with this activity as handler, which calls back onResp, forwarded
 * to ThirdPartyBinder.onResp, and then the activity finishes at once.
 */
package com.mhlpt.tiantian.wxapi

import android.app.Activity
import android.os.Bundle
import com.pelrizo.a.utils.ThirdPartyBinder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/** The chat app starts this with its answer to a request: the answer goes to ThirdPartyBinder; nothing shows. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThirdPartyBinder.handleIntent(intent, this)
        finish()
    }

    /** The chat app's own requests (opening this app from a message) carry nothing the game uses. */
    override fun onReq(req: BaseReq) = Unit

    override fun onResp(resp: BaseResp) = ThirdPartyBinder.onResp(resp)
}

/* Stand-in for the chat app's open SDK (WeChat OpenSDK); WXAPIFactory says what it does. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to the chat app; false when it cannot. */
    boolean sendReq(BaseReq req);

    /** Where the chat app's answers go (in the real SDK, the app's entry activity). */
    void setEventHandler(EventHandler handler);

    interface EventHandler {
        void onResp(BaseResp resp);
    }
}

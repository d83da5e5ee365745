/* Stand-in for the chat app's open SDK (WeChat OpenSDK): a request to share a text. */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        /** A chat with a person or group. */
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String text;
        public int scene;
    }
}

/* Stand-in for the chat app's open SDK (WeChat OpenSDK): a sign-in request and its answer. */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The auth code the backend trades for the user's account. */
        public String code;
        public String state;
    }
}

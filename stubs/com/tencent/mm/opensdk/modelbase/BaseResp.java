/* Stand-in for the chat app's open SDK (WeChat OpenSDK): the chat app's answer to a request. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}

/* Stand-in for the chat app's open SDK (WeChat OpenSDK): a request to the chat app. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}

/*
 * Stand-in for the chat app's open SDK (WeChat OpenSDK, no registry package), which hands requests
 * to the chat app. That app counts as installed only when its package com.tencent.mm is (a test can
 * install it in the package manager); then each request handed over is recorded (sent()), and a
 * sign-in is answered on the main looper with the code a test sets (setSignInCode), else as cancelled.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WXAPIFactory {
    private static final List<BaseReq> sent = new CopyOnWriteArrayList<>();
    private static volatile String signInCode;

    public static List<BaseReq> sent() {
        return sent;
    }

    public static void setSignInCode(String code) {
        signInCode = code;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        PackageManager packages = context.getPackageManager();
        return new IWXAPI() {
            private boolean registered;
            private EventHandler handler;

            @Override
            public boolean registerApp(String appId) {
                registered = appId != null && !appId.isEmpty() && isWXAppInstalled();
                return registered;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    return packages.getPackageInfo("com.tencent.mm", 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!registered || !isWXAppInstalled()) {
                    return false;
                }
                sent.add(req);
                EventHandler answerTo = handler;
                if (req instanceof SendAuth.Req && answerTo != null) {
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.state = ((SendAuth.Req) req).state;
                    resp.code = signInCode;
                    resp.errCode = resp.code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
                    new Handler(Looper.getMainLooper()).post(() -> answerTo.onResp(resp));
                }
                return true;
            }

            @Override
            public void setEventHandler(EventHandler handler) {
                this.handler = handler;
            }
        };
    }
}

/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): the render
 * outcome and user events of a native express ad.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdShow();

    void onAdClick();

    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(float width, float height);
}

/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): one loaded native
 * express ad. render() answers on the main looper with onRenderSuccess(slot image width, height),
 * after which getExpressView() gives a plain View. To make a render fail, a test sets the static
 * nextRenderError before it: the next render() of any native ad then calls
 * onRenderFail(view, message, code) with that error's message and code instead, and clears it.
 * show() and click() deliver to the listener what the real SDK reports when the user sees or taps
 * the ad.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;

public final class GMNativeAd {
    public static AdError nextRenderError;

    private final View view;
    private final float width;
    private final float height;
    private GMNativeExpressAdListener listener;
    private boolean rendered;
    private boolean destroyed;

    GMNativeAd(Context context, float width, float height) {
        this.view = new View(context);
        this.width = width;
        this.height = height;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        AdError error = nextRenderError;
        nextRenderError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                if (listener != null) {
                    listener.onRenderFail(view, error.message, error.code);
                }
                return;
            }
            rendered = true;
            if (listener != null) {
                listener.onRenderSuccess(width, height);
            }
        });
    }

    /** Null until a render succeeds, and again after destroy. */
    public View getExpressView() {
        return rendered ? view : null;
    }

    public void show() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void click() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /** Drops the view and the listener; a render still pending then never answers. */
    public void destroy() {
        destroyed = true;
        rendered = false;
        listener = null;
    }
}

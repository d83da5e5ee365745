/*
 * Stand-in for the Pangolin ad SDK (a closed ad service not rebuilt here): init answers its
 * callback at once, failing when a test has set nextInitFails (the next init then fails as on a
 * network error, and the flag clears).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public static boolean nextInitFails;

    private static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        boolean fails = nextInitFails;
        nextInitFails = false;
        if (fails) {
            callback.fail(4000, "network error");
            return;
        }
        config = adConfig;
        callback.success();
    }

    /** The config of the last successful init, or null. */
    public static TTAdConfig getConfig() {
        return config;
    }
}

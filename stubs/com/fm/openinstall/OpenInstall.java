/*
 * Stand-in for the OpenInstall install-attribution SDK (no registry package), whose service tells
 * which link led to this install and answers its params (a JSON string). That service cannot be
 * reached: getInstall answers, on the main looper, the params a test sets with setInstallParams,
 * else null, as for an install no link led to.
 */
package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

public final class OpenInstall {
    public interface InstallListener {
        void onInstall(String params);
    }

    private static volatile String installParams;

    public static void setInstallParams(String params) {
        installParams = params;
    }

    public static void getInstall(InstallListener listener) {
        String params = installParams;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstall(params));
    }
}

/*
 * Stand-in for the Tongdun captcha SDK (no registry package), which shows the captcha service's
 * puzzle. Here a plain dialog shows the scene: OK answers a validate token made from the app name,
 * device token and scene; cancel fails with -1. Without app name or device token it fails at once
 * with -2, as the service would refuse.
 */
package cn.tongdun.captchalib;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.UUID;

public final class TDCaptcha {
    public static void show(Activity activity, CaptchaConfig config, String scene) {
        CaptchaListener listener = config.listener;
        if (config.appName == null || config.appName.isBlank() || config.tokenId == null || config.tokenId.isBlank()) {
            listener.onFailed(-2, "no app name or device token");
            return;
        }
        String seed = config.appName + "|" + config.tokenId + "|" + scene + "|" + System.nanoTime();
        String token = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
        new AlertDialog.Builder(activity).setTitle(config.appName).setMessage(scene)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onSuccess(token))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> listener.onFailed(-1, "cancelled"))
                .show();
    }
}

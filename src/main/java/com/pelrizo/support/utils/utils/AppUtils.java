/*
 * Reads facts about the running app from the package manager: manifest meta-data, label, version
 * code and name. Lookups that fail because the package is unknown return an empty string or 0
 * instead of throwing. getAppIdentity combines the version and channel readers into one JSON
 * string, so it inherits those defaults.
 */
package com.pelrizo.support.utils.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.JsonObject;

public final class AppUtils {
    /** The manifest meta-data that names the app to the GroMore SDK. */
    public static final String MD_APP_NAME = "MD_APP_NAME";

    private AppUtils() {
    }

    /** A string meta-data value of the app's manifest, or "" when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; even then the bundle is null
            // when the manifest declares none.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // toString also admits non-string entries: a numeric meta-data value such as 5 is
            // stored as an Integer and comes back as the text 5.
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppNameFromMetaData(Application application) {
        return getMetaData(application, MD_APP_NAME);
    }

    /** The app's label. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The app's channel: the manifest meta-data CHANNEL, or "" when there is none. */
    public static String getChannel(Context context) {
        return getMetaData(context, "CHANNEL");
    }

    /** The app's version code, or 0 when the package manager does not know the app. */
    @SuppressWarnings("deprecation")
    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0;
        }
        // From API 28 the long code also carries versionCodeMajor in its upper 32 bits, so major 1
        // with code 5 gives 4294967301.
        return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    /** The app's version name, or "" when there is none. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's identity as JSON: its package, version name and code, and channel. */
    public static String getAppIdentity(Context context) {
        JsonObject identity = new JsonObject();
        identity.addProperty("package", context.getPackageName());
        identity.addProperty("versionName", getVersionName(context));
        // Added as a JSON number, unlike the other three properties, which are strings.
        identity.addProperty("versionCode", getVersionCode(context));
        identity.addProperty("channel", getChannel(context));
        return identity.toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 is enough because only versionName and the version codes are read; returning
            // null lets both callers fall back to their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

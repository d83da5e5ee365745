package com.pelrizo.support.utils.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppUtils {
    /** The manifest meta-data that names the app to the GroMore SDK. */
    public static final String MD_APP_NAME = "MD_APP_NAME";

    private AppUtils() {
    }

    /** A string meta-data value of the app's manifest, or "" when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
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
}

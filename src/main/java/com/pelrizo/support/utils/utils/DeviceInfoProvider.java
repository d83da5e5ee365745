/*
 * Creates one shared instance per process, bound to the application context so no activity is
 * held, and hands out the install's id from a private preferences file.
 */
package com.pelrizo.support.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** This install's device id: a random UUID made once and kept in the app's preferences. */
public final class DeviceInfoProvider {
    private static volatile DeviceInfoProvider instance;

    private final SharedPreferences preferences;

    private DeviceInfoProvider(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    public static DeviceInfoProvider getIns(Context context) {
        // Double-checked locking: volatile publishes the instance to other threads, and the
        // context passed on later calls is ignored.
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two first calls cannot each create and store a different UUID; apply writes
     * to disk later, but the value is readable at once.
     */
    public synchronized String getDeviceUuid() {
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}

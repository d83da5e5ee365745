/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): told once, on the
 * main thread, when the SDK's config is ready.
 */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}

/*
 * Defers an ad load until the mediation SDK's settings are available. loadWhenReady stores the
 * load callback, then either triggers at once when configLoadSuccess is true or registers
 * configCallback, whose firing also ends in triggerLoad. triggerLoad then waits on ConfigWaiter
 * before invoking the stored callback.
 */
package com.pelrizo.support.ad.mediation.gromore;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.pelrizo.support.ad.base.init.ConfigWaiter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class GromoreConfigLoader {
    /**
     * A single callback object, so stop unregisters the same instance that loadWhenReady
     * registered.
     */
    private final GMSettingConfigCallback configCallback = () -> onConfigReady(this);


    private Function0<Unit> loadAdCallback;

    private void triggerLoad() {
        ConfigWaiter.INSTANCE.waitForConfig(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Read at invocation time, so a later loadWhenReady replaces the callback that
                // runs.
                Function0<Unit> callback = loadAdCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        });
    }

    private static final void onConfigReady(GromoreConfigLoader loader) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        loader.triggerLoad();
    }

    public final void loadWhenReady(Function0<Unit> loadAd) {
        Intrinsics.checkNotNullParameter(loadAd, "loadAd");
        this.loadAdCallback = loadAd;
        if (GMMediationAdSdk.configLoadSuccess()) {
            triggerLoad();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public final void stop() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }
}

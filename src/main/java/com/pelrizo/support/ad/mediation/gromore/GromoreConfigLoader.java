package com.pelrizo.support.ad.mediation.gromore;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.pelrizo.support.ad.base.init.ConfigWaiter;

import f.a0.c.a;
import f.a0.d.l;
import f.t;

/**
 * Runs the stored load callback through ConfigWaiter once the mediation config has loaded.
 */
public final class GromoreConfigLoader {
    /**
     * Held in a field so stop unregisters the same instance that was registered.
     */
    private final GMSettingConfigCallback configCallback = () -> onConfigReady(this);


    private a<t> loadAdCallback;

    private void triggerLoad() {
        ConfigWaiter.INSTANCE.waitForConfig(new a<t>() {
            @Override
            public t invoke() {
                a<t> callback = loadAdCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return t.a;
            }
        });
    }

    private static final void onConfigReady(GromoreConfigLoader this$0) {
        l.e(this$0, "this$0");
        this$0.triggerLoad();
    }

    public final void loadWhenReady(a<t> loadAd) {
        l.e(loadAd, "loadAd");
        // Only the latest loadAd is kept. It is read when the wait ends, so a later call replaces
        // an earlier one that has not run yet.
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

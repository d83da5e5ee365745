/*
 * Adapts a Kotlin block to HostConfig.whenReady. The block runs at once if the placements are
 * already read, otherwise later on the thread that calls load.
 */
package com.pelrizo.support.ad.base.init;

import com.pelrizo.support.ad.base.AdEnvironment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a block once the host's ad placement config is ready. */
public final class ConfigWaiter {
    public static final ConfigWaiter INSTANCE = new ConfigWaiter();

    private ConfigWaiter() {
    }

    public void waitForConfig(Function0<Unit> block) {
        AdEnvironment.getHostConfig().whenReady(block::invoke);
    }
}

/*
 * Immutable bundle of app-level inputs that the ad code reads through AdEnvironment, for example
 * the assets that HostConfig opens through getContext. gm and tt each carry one network's app id.
 */
package com.pelrizo.support.ad.base.config;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.functions.Function0;

/** What the app hands the ad libraries: itself, its user id and the ad networks' app ids. */
public final class AppConfig {
    private final Application application;
    private final Function0<String> userIdProvider;
    private final GmConfig gm;
    private final GmConfig tt;

    public AppConfig(Application application, Function0<String> userIdProvider, GmConfig gm, GmConfig tt) {
        this.application = application;
        this.userIdProvider = userIdProvider;
        this.gm = gm;
        this.tt = tt;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns the same object as getApplication, typed as Context for callers that need only a
     * Context.
     */
    public Context getContext() {
        return application;
    }

    public Function0<String> getUserIdProvider() {
        // A supplier rather than a value, so the user id is read afresh each time it is invoked.
        return userIdProvider;
    }

    public GmConfig getGm() {
        return gm;
    }

    public GmConfig getTt() {
        return tt;
    }
}

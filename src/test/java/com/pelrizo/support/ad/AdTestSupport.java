/*
 * Gives the ad tests one way to reset the mediation SDK, set up the ad environment with fixed app
 * ids and a fixed user id, and drain the Robolectric main looper so posted callbacks run before
 * any assertion. It also reads private fields by reflection and waits until a LocalBackend has
 * received an exact number of requests.
 */
package com.pelrizo.support.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.LocalBackend;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.config.AppConfig;
import com.pelrizo.support.ad.base.config.GmConfig;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Sets up the ad environment as the app does, and small helpers the ad tests share. */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    /** The ad environment with its placements read, and the GroMore SDK initialised or not. */
    public static void setUpAds(boolean initializeSdk) {
        // reset comes first so SDK state from an earlier test does not carry into this one.
        GMMediationAdSdk.reset();
        Application app = RuntimeEnvironment.getApplication();
        AdEnvironment.INSTANCE.init(new AppConfig(app, () -> "user-1", new GmConfig("5001"), new GmConfig("5002")));
        AdEnvironment.getHostConfig().load();
        if (initializeSdk) {
            GMMediationAdSdk.initialize(app, new GMAdConfig.Builder().setAppId("5001").build());
        }
        // Draining the main looper runs whatever init, load and the optional SDK start posted, so
        // callers begin from a settled state.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    /** Waits for the backend to receive count requests, then a little longer to see no more come. */
    public static List<LocalBackend.Received> awaitRequests(LocalBackend backend, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (backend.received().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The extra 300 ms lets late or repeated requests arrive, so a count above the expected
        // one fails instead of passing early; on timeout the loop simply ends and the assertion
        // reports the actual size.
        Thread.sleep(300);
        assertTrue("requests: " + backend.received().size(), backend.received().size() == count);
        return backend.received();
    }
}

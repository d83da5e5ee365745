/*
 * Checks the two ad network adapters and the ad pool. GroMore and Pangolin must start their SDK
 * only when they have a usable app id, and must load only their own position. Tracking URLs get
 * their placeholders filled and fire once per ad. An AdPool fills to its size and refills after
 * takeAd. Pangolin's load waits on a lock the test can hold, so loadOffMain coordinates a loader
 * thread with the main looper, and settle polls the pool's private list.
 */
package com.pelrizo.support.ad.business.pool;

import static com.pelrizo.support.ad.AdTestSupport.awaitRequests;
import static com.pelrizo.support.ad.AdTestSupport.field;
import static com.pelrizo.support.ad.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import backend.LocalBackend;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.pelrizo.a.utils.AdInitHelper;
import com.pelrizo.support.ad.AdTestSupport;
import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.ads.Ad;
import com.pelrizo.support.ad.base.ads.size.AdSize;
import com.pelrizo.support.ad.base.config.AppConfig;
import com.pelrizo.support.ad.base.config.GmConfig;
import com.pelrizo.support.ad.base.data.info.AdInfo;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.mediation.gromore.GromoreAdapter;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;
import com.pelrizo.support.ad.pangolin.core.PangolinAdInfo;
import com.pelrizo.support.ad.pangolin.core.PangolinAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetworksTest {
    private static AdInfo source(String json) {
        return new Gson().fromJson(json, AdInfo.class);
    }

    /**
     * Re-initialising the environment is how each test switches app ids. The first GmConfig
     * reaches GroMore and the second reaches Pangolin, as the app-id assertions below show.
     */
    private static void useAppIds(String gm, String tt) {
        Application app = RuntimeEnvironment.getApplication();
        AdEnvironment.INSTANCE.init(new AppConfig(app, () -> "user-1", new GmConfig(gm), new GmConfig(tt)));
    }

    /**
     * Runs the adapter's load off the main thread and lets the main looper answer the init before
     * the loader reaches its wait; the load must still end at once.
     */
    private static AdData loadOffMain(PangolinAdapter adapter, AdInfo info) throws Exception {
        AtomicReference<AdData> answer = new AtomicReference<>();
        Thread loader = new Thread(() -> answer.set(adapter.loadAd(info)));
        // While this thread owns waitLock, the loader stalls as BLOCKED on entering it. That state
        // signals that idle can now run the posted init, so the answer is already there when the
        // lock is released.
        synchronized (AdTestSupport.<Object>field(adapter, "waitLock")) {
            loader.start();
            // isAlive ends the spin if the loader finishes without ever contending for the lock.
            while (loader.isAlive() && loader.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            idle();
        }
        // The bounded join makes a hung loader fail the assertion instead of blocking the test
        // run.
        loader.join(3000);
        assertFalse(loader.isAlive());
        return answer.get();
    }

    @Test
    public void gromoreStartsTheSdkForPosition5Only() {
        GMMediationAdSdk.reset();
        // A GroMore id of one space must leave the SDK unconfigured and the load null, so a blank
        // id counts as missing.
        useAppIds(" ", "5002");
        GromoreAdapter adapter = new GromoreAdapter();
        AdInfo position5 = source("{\"adKey\":\"banner\",\"posId\":\"5\",\"advertId\":\"947\"}");
        assertNull(adapter.loadAd(position5));
        assertFalse(GMMediationAdSdk.configLoadSuccess());

        useAppIds("5001", "5002");
        // The same adapter now succeeds, so app ids are taken from the environment at load time
        // and re-initialising is enough.
        MediationAd ad = (MediationAd) adapter.loadAd(position5);
        assertEquals("tt", ad.getSdkTag());
        assertEquals("947", ad.getAdvertId());
        assertEquals("5001", GMMediationAdSdk.getConfig().getAppId());
        assertEquals("Tiantian", GMMediationAdSdk.getConfig().getAppName());
        // posId 3 is Pangolin's position, so GroMore returns null for it even with its SDK ready.
        assertNull(adapter.loadAd(source("{\"adKey\":\"banner\",\"posId\":\"3\"}")));
    }

    @Test
    public void pangolinInitialisesOnTheMainLooperAndRetriesAfterAFailure() throws Exception {
        useAppIds("5001", "5002");
        PangolinAdapter adapter = new PangolinAdapter();
        AdInfo type3 = source("{\"adKey\":\"reward\",\"posId\":\"3\",\"title\":\"Play\",\"advertId\":\"888\"}");
        // nextInitFails fails only the next init. The first load returns null, and the second load
        // on the same adapter retries init and succeeds.
        TTAdSdk.nextInitFails = true;
        assertNull(loadOffMain(adapter, type3));
        PangolinAdInfo ad = (PangolinAdInfo) loadOffMain(adapter, type3);
        assertEquals("888", ad.getAdvertId());
        assertEquals("tt", ad.getSdkTag());
        assertEquals("5002", TTAdSdk.getConfig().getAppId());
        // posId 5 is GroMore's position, so Pangolin returns null; the title "3" shows the choice
        // goes by posId, not by title.
        assertNull(adapter.loadAd(source("{\"adKey\":\"reward\",\"posId\":\"5\",\"title\":\"3\"}")));
    }

    @Test
    public void trackingUrlsAreFilledAndSentOncePerAd() throws Exception {
        AdTestSupport.setUpAds(false);
        LocalBackend backend = LocalBackend.start(0);
        try {
            String url = backend.url();
            PangolinAdInfo pangolin = new PangolinAdInfo("reward", 4, "888", null, "reward", "3",
                    List.of(url + "pshow?key=__AD_KEY__&ts=__TS__"), List.of(url + "pclick?id=__ADVERT_ID__"),
                    null, null, null, "tt");
            // Each ad is shown and clicked twice, yet only two requests, one per URL list, must
            // reach the backend, so repeats on the same ad send nothing.
            for (int i = 0; i < 2; i++) {
                pangolin.reportShow();
                pangolin.reportClick();
            }
            List<LocalBackend.Received> sent = awaitRequests(backend, 2);
            // The show request comes first, with __AD_KEY__ filled as "reward" and __TS__ as a
            // string of digits; the click then has __ADVERT_ID__ filled as "888".
            assertEquals("reward", sent.get(0).fields.get("key"));
            assertTrue(sent.get(0).fields.get("ts").matches("\\d+"));
            assertEquals("888", sent.get(1).fields.get("id"));
            assertEquals(2, ShadowLog.getLogsForTag(AdEventLogger.TAG).stream()
                    .filter(l -> l.msg.startsWith("ads_report_event: load_")).count());
        } finally {
            backend.stop();
        }
    }

    private static void settle(AdPool pool, int size) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The list is fetched once and then polled, which relies on the pool filling this same
        // list instance rather than replacing it.
        List<?> ads = field(pool, "ads");
        while (ads.size() < size && System.currentTimeMillis() < end) {
            // Idling each round lets main-thread load callbacks add to the list; on timeout the
            // loop ends quietly and leaves the size check to the caller.
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    @Test
    public void poolKeepsLoadedAdsAndRefillsWhatIsTaken() throws Exception {
        GMMediationAdSdk.reset();
        // The app's own AdInitHelper setup is used here instead of useAppIds, so the pool runs
        // with real placements.
        AdInitHelper.INSTANCE.setup(RuntimeEnvironment.getApplication());
        AdEnvironment.getHostConfig().load();
        Activity activity = Robolectric.setupActivity(Activity.class);

        AdPool pool = new AdPool(activity, "banner", new AdSize(0, 0), 2, true);
        settle(pool, 2);
        List<Ad<?, ?>> ads = field(pool, "ads");
        assertEquals(2, ads.size());
        Ad<?, ?> oldest = ads.get(0);
        // takeAd hands out the oldest ad at index 0, and the pool then loads a replacement to get
        // back to two.
        assertSame(oldest, pool.takeAd());
        settle(pool, 2);
        assertEquals(2, ads.size());

        AdPool unknown = new AdPool(activity, "no such key", new AdSize(0, 0), 1, true);
        settle(unknown, 1);
        // An unknown key never fills and takeAd on an empty pool returns null; settle only times
        // out here, after 5 s.
        assertNull(unknown.takeAd());
    }
}

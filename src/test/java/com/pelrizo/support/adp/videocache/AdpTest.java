/*
 * Tests the adp layer. Two reward wrappers read app and media details from a nested ad object and
 * post reward reports to a LocalBackend. The video cache manager fills its normal and circle
 * caches and shows cached videos, and a filter config is fetched from the backend. Node extends
 * TTRewardVideoAd so it is accepted as the SDK ad while its fields carry the data. setUp builds
 * one shared info/data tree that tests mutate, and points DataCenter at the backend through a
 * system property.
 */
package com.pelrizo.support.adp.videocache;

import static com.pelrizo.support.ad.AdTestSupport.awaitRequests;
import static com.pelrizo.support.ad.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import backend.LocalBackend;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelrizo.a.utils.AdInitHelper;
import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.info.AdFormType;
import com.pelrizo.support.ad.base.info.AdSourceType;
import com.pelrizo.support.adp.callback.AdVideoCallback;
import com.pelrizo.support.adp.filter.AdConfigManager;
import com.pelrizo.support.adp.model.MediaDetailInfo;
import com.pelrizo.support.adp.videocache.reward.RewardAdWrapper;
import com.pelrizo.support.adp.videocache.reward.VideoAdInfoWrapper;
import com.pelrizo.support.data.DataCenter;

import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdpTest {
    /** An SDK-like ad object: each lookup key is one of its declared fields. */
    static final class Node extends TTRewardVideoAd {
        Object a, aA, b, c, d, e, f, g, h, m, n, o, s, t, x, y, bc, bs, bj, D, E, F;

        /**
         * extra goes to the TTRewardVideoAd constructor; info uses it to carry request_id "req-1".
         */
        Node(Map<String, Object> extra) {
            super(extra);
        }
    }

    static Node node(Object c, Object a, Object b) {
        Node node = new Node(null);
        node.c = c;
        node.a = a;
        node.b = b;
        return node;
    }

    private final List<String> events = new ArrayList<>();
    private Application app;
    private LocalBackend backend;
    private Node info;
    private Node data;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GMMediationAdSdk.reset();
        AdInitHelper.INSTANCE.setup(app);
        backend = LocalBackend.start(0);
        System.setProperty(DataCenter.BASE_URL_PROPERTY, backend.url());

        // data holds what every reader should find. s has only a blank bundle, so readers must
        // fall through to t; bs gives company and version, n the description, e the icon, f the H5
        // link and D.g the material.
        data = node(null, null, null);
        data.s = node("  ", null, null);
        data.t = node("com.app", "https://dl", "App");
        data.bs = node("Co", "1.0", null);
        data.n = "desc";
        data.e = node(null, "icon", null);
        data.f = "https://h5";
        data.D = new Node(null);
        ((Node) data.D).g = "material";
        // y is a JSON string read for media details; its req_id is used only when info's extra has
        // no request_id.
        data.y = "{\"req_id\":\"r2\",\"device_id\":\"dev\",\"ad_id\":\"ad1\",\"oaid\":\"oa\"}";
        info = new Node(Map.of("request_id", "req-1"));
        info.b = data;
        info.s = node(null, null, null);
        ((Node) info.s).aA = "app://open";
    }

    @After
    public void tearDown() {
        System.clearProperty(DataCenter.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** The ad object whose b.o[0].a is info, as the reward SDK ad holds it. */
    private Node sdkAd() {
        Node item = node(null, info, null);
        Node holder = node(null, null, null);
        holder.o = List.of(item);
        return node(null, null, holder);
    }

    private static RewardAdWrapper reward(Object ad) {
        return new RewardAdWrapper(ad, "k", AdFormType.REWARD, AdSourceType.PANGlE);
    }

    private static VideoAdInfoWrapper video(Object ad) {
        return new VideoAdInfoWrapper(ad, "k", AdFormType.REWARD, AdSourceType.PANGlE);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void rewardReadersReadTheSameFieldsFromTheirOwnStart() {
        // RewardAdWrapper starts from info itself, while VideoAdInfoWrapper starts from the outer
        // ad and walks b.o[0].a down to info; both must return the same ten values.
        RewardAdWrapper reward = reward(info);
        VideoAdInfoWrapper video = video(sdkAd());
        for (List<String> read : List.of(
                List.of(reward.getAdName(null), reward.getAdBundle(null), reward.getAdCompany(null), reward.getAdVersion(null),
                        reward.getAdDesc(null), reward.getAdIcon(null), reward.getAdDownloadUrl(null), reward.getAdH5(),
                        reward.getAdMaterial(), reward.getAdScheme()),
                List.of(video.getAdName(null), video.getAdBundle(null), video.getAdCompany(null), video.getAdVersion(null),
                        video.getAdDesc(null), video.getAdIcon(null), video.getAdDownloadUrl(null), video.getAdH5(),
                        video.getAdMaterial(), video.getAdScheme()))) {
            assertEquals(List.of("App", "com.app", "Co", "1.0", "desc", "icon", "https://dl", "https://h5", "material", "app://open"), read);
        }
        // Given info directly, the video wrapper reads "" for the name, so each wrapper only
        // understands its own starting point.
        assertEquals("", video(info).getAdName(null));

        MediaDetailInfo md = video.getMdInfo();
        assertEquals(List.of("req-1", "dev", "ad1", "oa"), List.of(md.getMdReqId(), md.getMdDeviceId(), md.getMdAdId(), md.getMdOaId()));
        // cid and global device id are absent from y and read as null, not as "".
        assertNull(md.getMdCid());
        assertNull(md.getMdGlobalDid());
        info = new Node(null);
        info.b = data;
        // Without request_id in info's extra, the request id comes from y's req_id, "r2".
        assertEquals("r2", video(sdkAd()).getMdInfo().getMdReqId());

        // The type is 4 while the bundle com.app is not installed, and 3 once the package manager
        // has it.
        assertEquals(4, video.getAdType());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.app";
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals(3, video.getAdType());
    }

    @Test
    public void rewardReportsArriveWithTheirActionType() throws Exception {
        reward(info).rewardReport("click", "com.pkg", "req");
        video(sdkAd()).rewardReport("show", "ete", "req");
        // Before the close report, t loses its download URL.
        data.t = node("com.app", null, "App");
        reward(info).rewardReport("close", "com.pkg", "req");
        List<LocalBackend.Received> sent = awaitRequests(backend, 3);
        // The three reports can arrive in any order, so they are sorted by action, which gives
        // click, close, show.
        sent.sort((one, other) -> one.fields.get("action").compareTo(other.fields.get("action")));
        Map<String, String> click = sent.get(0).fields;
        // Each report carries 18 fields. video_id is the wrapper's key "k", app_package is this
        // app's package, and extra is the package or string passed to rewardReport.
        assertEquals(18, click.size());
        assertEquals("adp/report", sent.get(0).path);
        assertEquals(List.of("k", "3", "1", app.getPackageName(), "1", "com.pkg"), List.of(click.get("video_id"),
                click.get("ad_type"), click.get("action_type"), click.get("app_package"), click.get("count"), click.get("extra")));
        assertEquals("2", sent.get(1).fields.get("action_type"));
        // The show report from the video wrapper sends ad_type "pangle" rather than a number, and
        // "ete" as its extra.
        assertEquals("pangle", sent.get(2).fields.get("ad_type"));
        assertEquals("ete", sent.get(2).fields.get("extra"));
    }

    private final class Recorder implements AdVideoCallback {
        public void onLoaded(AdData adData) { events.add("loaded"); }
        public void onShow() { events.add("show"); }
        public void onError(String errorMsg) { events.add("error"); }
        public void onSuccess() { events.add("success"); }
        public void onVideoBarClick() { events.add("bar click"); }
        public void onSkippedVideo() { events.add("skip"); }
        public void onClose(AdData adData) { events.add("close"); }
        public void onComplete() { events.add("complete"); }
    }

    @Test
    public void videoCacheLoadsAheadAndShowsACachedVideo() throws Exception {
        AdEnvironment.getHostConfig().load();
        Activity activity = Robolectric.setupActivity(Activity.class);
        int[] loadEnds = {0};
        // The load-end callback is counted; by the time normal holds 2 and circle holds 1, it must
        // have run exactly twice.
        VideoCacheManager.INSTANCE.setLoadEnd(() -> {
            loadEnds[0]++;
            return Unit.INSTANCE;
        });
        VideoCacheManager.INSTANCE.start(activity);
        // until idles while polling so main-thread load callbacks can fill both caches; after 5 s
        // it gives up and the assertions then fail.
        until(() -> VideoCacheManager.INSTANCE.getNormalCacheNumber() == 2 && VideoCacheManager.INSTANCE.getCircleCacheNumber() == 1);
        assertTrue(VideoCacheManager.INSTANCE.getVideoNormalTask().getFirstLoadEnd());
        assertEquals(2, loadEnds[0]);

        VideoModel[] shown = {null};
        // Each of the three shows reports loaded and show to its own Recorder. shown keeps only
        // the last model, which must be the manager's current one.
        for (int i = 0; i < 3; i++) {
            VideoCacheManager.INSTANCE.showVideo(new Recorder(), model -> {
                shown[0] = model;
                return Unit.INSTANCE;
            });
        }
        assertSame(shown[0], VideoCacheManager.INSTANCE.getCurrentVideoModel());
        GMRewardAd sdkAd = (GMRewardAd) shown[0].getWrapper().getAd();
        // The SDK callbacks reach the last Recorder in order: reward(true) gives success, then bar
        // click, skip, complete and close follow.
        sdkAd.reward(true);
        sdkAd.click();
        sdkAd.skip();
        sdkAd.complete();
        sdkAd.close();
        assertEquals(List.of("loaded", "show", "loaded", "show", "loaded", "show", "success", "bar click", "skip", "complete", "close"), events);
        // com.app is not installed in this test, so checkLocalVideoInstall is false and the open
        // ad's type is 4, as in the first test.
        assertFalse(VideoCacheManager.INSTANCE.checkLocalVideoInstall());
        assertEquals(Integer.valueOf(4), VideoCacheManager.INSTANCE.getOpenAdInfo().getAdType());

        events.clear();
        // With the three cached videos used by the earlier shows, a fourth show reports error.
        VideoCacheManager.INSTANCE.showVideo(new Recorder(), model -> Unit.INSTANCE);
        assertEquals(List.of("error"), events);
    }

    @Test
    public void filterConfigComesFromTheBackend() throws Exception {
        Boolean[] fetched = {null};
        // The callback receives whether the fetch worked, and the fetched config echoes this app's
        // package under app_package.
        AdConfigManager.INSTANCE.extraUpdateSDKAdFilterConfig(true, ok -> {
            fetched[0] = ok;
            return Unit.INSTANCE;
        });
        until(() -> fetched[0] != null);
        assertTrue(fetched[0]);
        assertEquals(app.getPackageName(), AdConfigManager.INSTANCE.getFilterConfig().get("app_package").getAsString());

        // With the backend stopped, the same call still calls back, with false.
        backend.stop();
        fetched[0] = null;
        AdConfigManager.INSTANCE.extraUpdateSDKAdFilterConfig(true, ok -> {
            fetched[0] = ok;
            return Unit.INSTANCE;
        });
        until(() -> fetched[0] != null);
        assertFalse(fetched[0]);
    }
}

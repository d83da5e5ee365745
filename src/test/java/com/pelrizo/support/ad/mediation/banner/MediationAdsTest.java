/*
 * Exercises each GroMore-mediated ad type (banner, native, two interstitials, reward, splash) and
 * the config loader, with a LocalBackend catching tracking requests. setUp starts the SDK before
 * every test. Loaders report through result, which appends to results, and listeners append to
 * events, so each test asserts the exact sequence heard. idle after each load runs the SDK
 * callbacks posted to the main looper.
 */
package com.pelrizo.support.ad.mediation.banner;

import static com.pelrizo.support.ad.AdTestSupport.awaitRequests;
import static com.pelrizo.support.ad.AdTestSupport.field;
import static com.pelrizo.support.ad.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import backend.LocalBackend;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.pelrizo.support.ad.AdTestSupport;
import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.ads.size.AdSize;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.base.listener.InterstitialAdListener;
import com.pelrizo.support.ad.base.listener.RewardAdListener;
import com.pelrizo.support.ad.mediation.gromore.GromoreConfigLoader;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;

import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationAdsTest {
    private final List<String> events = new ArrayList<>();
    private final List<Boolean> results = new ArrayList<>();
    private Activity activity;
    private LocalBackend backend;

    /** Records what an interstitial or reward listener hears. */
    private final class Recorder implements InterstitialAdListener, RewardAdListener {
        public void onLoaded() { events.add("loaded"); }
        public void onLoaded(AdData adData) { events.add("loaded"); }
        public void onRenderSuccess() { events.add("rendered"); }
        public void onError(int code, String message) { events.add("error " + code + " " + message); }
        public void onShow() { events.add("show"); }
        public void onClick() { events.add("click"); }
        public void onClose() { events.add("close"); }
        public void onClose(AdData adData) { events.add("close"); }
        public void onSuccess() { events.add("success"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onVideoBarClick() { events.add("bar click"); }
        public void onSkippedVideo() { events.add("skip"); }
    }

    @Before
    public void setUp() throws Exception {
        AdTestSupport.setUpAds(true);
        activity = Robolectric.setupActivity(Activity.class);
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only the advert id varies between ads. A blank or empty id is how the tests force a load to
     * fail, and the URLs carry __TS__ and __AD_KEY__ for filling.
     */
    private MediationAd ad(String advertId) {
        return new MediationAd("banner", 2, advertId, "1.5", null, "5",
                List.of(backend.url() + "show?ts=__TS__"), List.of(backend.url() + "click?key=__AD_KEY__"),
                null, null, "banner", "tt");
    }

    /**
     * Unit is returned because the loaders take a Kotlin function; appending keeps the order of
     * outcomes across several loads.
     */
    private Unit result(Boolean ok) {
        results.add(ok);
        return Unit.INSTANCE;
    }

    @Test
    public void bannerLoadsItsViewAndReportsShowAndClickOnce() throws Exception {
        MediationBannerAd banner = new MediationBannerAd(ad("947001002"), new AdSize(0, 0), activity);
        // Before load, getAdView builds a fresh view on each call; after a successful load it
        // returns the same loaded view every time.
        assertNotSame(banner.getAdView(), banner.getAdView());
        banner.load(this::result);
        idle();
        assertEquals(List.of(true), results);
        assertSame(banner.getAdView(), banner.getAdView());

        GMBannerAd sdkAd = field(banner, "bannerAd");
        // Two clicks and two shows yield just two requests, click first, so each event is reported
        // once per ad; the click URL's __AD_KEY__ becomes "banner".
        sdkAd.click();
        sdkAd.click();
        sdkAd.show();
        sdkAd.show();
        List<LocalBackend.Received> sent = awaitRequests(backend, 2);
        assertEquals("click", sent.get(0).path);
        assertEquals("banner", sent.get(0).fields.get("key"));
        assertEquals("show", sent.get(1).path);
        // A click also writes an ads_click_info line under AdEventLogger's tag.
        assertTrue(ShadowLog.getLogsForTag(AdEventLogger.TAG).stream().anyMatch(l -> l.msg.startsWith("ads_click_info")));

        // A blank advert id makes load report false instead of throwing.
        new MediationBannerAd(ad(" "), new AdSize(0, 0), activity).load(this::result);
        idle();
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void nativeAdSucceedsOnlyAfterRender() throws Exception {
        NativeAdLoader loader = new NativeAdLoader(ad("947001005"), new AdSize(300, 200), activity);
        loader.loadAd(this::result);
        idle();
        assertEquals(List.of(true), results);
        // The requested 300x200 size reaches the native ad as float width and height in its
        // private fields.
        assertEquals(List.of(300f, 200f), List.of(field(loader.nativeAd, "width"), field(loader.nativeAd, "height")));
        assertSame(loader.nativeAd.getExpressView(), loader.getAdView());

        // nextRenderError fails the next render, so that load reports false even though the SDK
        // load itself completes.
        GMNativeAd.nextRenderError = new AdError(1, "render failed");
        new NativeAdLoader(ad("947001005"), new AdSize(0, 0), activity).loadAd(this::result);
        idle();
        // A load callback handed an empty ad list also reports false.
        new NativeLoadCallback(loader, this::result).onAdLoaded(List.of());
        assertEquals(List.of(true, false, false), results);
    }

    @Test
    public void bothInterstitialsLoadShowAndReachTheirListener() throws Exception {
        InterstitialFullLoader loader = new InterstitialFullLoader(ad("947001003"), activity);
        InterstitialFullAdImpl impl = new InterstitialFullAdImpl(ad("947001003"), activity);
        loader.setListener(new Recorder());
        impl.setListener(new Recorder());
        // Showing before any load reports error -1 with a fixed message to each listener instead
        // of throwing.
        loader.show(activity);
        impl.show(activity);
        assertEquals(List.of("error -1 播放失败", "error -1 播放失败"), events);
        events.clear();

        loader.loadAd(this::result);
        impl.loadAd(this::result);
        idle();
        assertEquals(List.of(true, true), results);
        // Each successful interstitial load tells its listener loaded and then rendered, in that
        // order.
        assertEquals(List.of("loaded", "rendered", "loaded", "rendered"), events);
        events.clear();

        // The SDK ad's show, click and close callbacks pass straight through to each listener in
        // the same order.
        for (GMInterstitialFullAd sdkAd : List.<GMInterstitialFullAd>of(loader.ad, InterstitialFullAdImpl.getAd(impl))) {
            sdkAd.showAd(activity);
            sdkAd.click();
            sdkAd.close();
        }
        assertEquals(List.of("show", "click", "close", "show", "click", "close"), events);
        events.clear();

        loader.loadAd(this::result);
        idle();
        // After the activity finishes, show reports nothing at all, so only the reload's loaded
        // and rendered remain in events.
        activity.finish();
        loader.show(activity);
        impl.show(activity);
        assertEquals(List.of("loaded", "rendered"), events);
    }

    @Test
    public void rewardIsGrantedOnlyWhenVerified() throws Exception {
        RewardAdImpl reward = new RewardAdImpl(ad("947001004"), activity);
        reward.setListener(new Recorder());
        // Showing before load reports "video is not ready!", and isValid stays false until a load
        // completes.
        reward.show(activity);
        assertFalse(reward.isValid());
        reward.loadAd(this::result);
        idle();
        assertTrue(reward.isValid());
        GMAdSlotRewardVideo slot = field(reward.getRewardAdInstance(), "slot");
        // The reward slot carries an empty pangle custom data entry and the user id from the
        // AppConfig supplier set in setUpAds.
        assertEquals("", slot.getCustomData().get("pangle"));
        assertEquals("user-1", slot.getUserID());

        reward.show(activity);
        GMRewardAd sdkAd = reward.getRewardAdInstance();
        // reward(false) grants nothing; only reward(true) produces success, and close follows it.
        sdkAd.reward(false);
        sdkAd.reward(true);
        sdkAd.close();
        assertEquals(List.of("error -1 video is not ready!", "loaded", "show", "success", "close"), events);
        assertEquals(List.of(true), results);
    }

    @Test
    public void splashShowsInItsContainerAndEndsInSkipAction() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        int[] skips = {0};
        // The skip action is counted, and both dismiss and skip run it, so the count reaches 2.
        SplashAdapter splash = new SplashAdapter(container, ad("887001001"), new AdSize(0, 0), activity, () -> {
            skips[0]++;
            return Unit.INSTANCE;
        });
        splash.load(this::result);
        idle();
        // A loaded splash adds exactly one child view to the given container.
        assertEquals(1, container.getChildCount());
        GMSplashAd sdkAd = field(splash, "splashAd");
        sdkAd.dismiss();
        sdkAd.skip();
        assertEquals(2, skips[0]);

        // nextLoadTimesOut makes this reload time out and report false, and the splash with an
        // empty advert id fails as well.
        GMSplashAd.nextLoadTimesOut = true;
        splash.load(this::result);
        new SplashAdapter(container, ad(""), new AdSize(0, 0), activity, () -> Unit.INSTANCE).load(this::result);
        idle();
        assertEquals(List.of(true, false, false), results);
    }

    @Test
    public void configLoaderRunsOnlyTheLatestLoadOnceTheSdkIsReady() {
        GMMediationAdSdk.reset();
        GromoreConfigLoader loader = new GromoreConfigLoader();
        GromoreConfigLoader stopped = new GromoreConfigLoader();
        // Loads wait until the SDK is ready. A second loadWhenReady replaces the first, and stop
        // drops the pending load, so idling here runs nothing.
        loader.loadWhenReady(() -> { events.add("first"); return Unit.INSTANCE; });
        loader.loadWhenReady(() -> { events.add("latest"); return Unit.INSTANCE; });
        stopped.loadWhenReady(() -> { events.add("stopped"); return Unit.INSTANCE; });
        stopped.stop();
        idle();
        assertTrue(events.isEmpty());

        // Initialising the SDK releases only the latest pending load, and only for the loader that
        // was not stopped.
        GMMediationAdSdk.initialize(RuntimeEnvironment.getApplication(), new GMAdConfig.Builder().setAppId("5001").build());
        idle();
        assertEquals(List.of("latest"), events);
    }
}

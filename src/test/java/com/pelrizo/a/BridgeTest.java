/*
 * Drives each bridge command the way the game's JS does, through the activity the harness starts,
 * and checks the answer that comes back. Some answers depend on state built up earlier in the same
 * test. syncNativeUserId comes first where replies depend on the user or the online params. The
 * reward-video plays run one after another against the same video cache. Stopping the backend late
 * in a test checks what the bridge answers when its requests fail.
 */
package com.pelrizo.a;

import static com.pelrizo.support.ad.AdTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.google.gson.JsonObject;
import com.pelrizo.a.js.Cocos2dxJsBridgeCallee;
import com.pelrizo.a.utils.AdInitHelper;
import com.pelrizo.a.utils.splash.SplashView;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.adp.videocache.VideoCacheManager;

import ext.data.online.params.OnlineParams;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Each command as the game's JS sends it, through the started activity. */
public class BridgeTest extends BridgeHarness {
    @Test
    public void coverShowsUntilFiveSecondsPassOrTheGameRemovesIt() throws Exception {
        assertNotNull(adLayout().findViewWithTag("coverImage"));
        // The cover is up right after start, and 5000 ms of looper time take it down without any
        // command.
        run(5000);
        assertNull(adLayout().findViewWithTag("coverImage"));

        // A second activity shows the cover again so that removeDefaultBg can be checked; adLayout
        // now reads from this new activity.
        activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(adLayout().findViewWithTag("coverImage"));
        send("{\"func\":\"removeDefaultBg\"}");
        // Checked right after send's 300 ms, far short of the 5 s timeout, so the removal comes
        // from the command.
        assertNull(adLayout().findViewWithTag("coverImage"));
    }

    @Test
    public void streamAdsShowThePoolsViews() throws Exception {
        JsonObject info = gson.fromJson(reply("{\"func\":\"streamAdsShow\",\"callBack\":1,\"height\":100,\"offsetY\":300,"
                + "\"showEvent\":\"s\",\"clickEvent\":\"c\"}"), JsonObject.class);
        assertTrue(Integer.parseInt(info.get("adsHeight").getAsString()) > 0);
        // The pool's view goes into the ad layout, and streamAdsClose empties the layout again.
        assertEquals(1, adLayout().getChildCount());
        assertTrue(Integer.parseInt(reply("{\"func\":\"streamBottomAdsShow\",\"callBack\":2}")) > 0);
        assertTrue(Integer.parseInt(reply("{\"func\":\"streamBottomBanner\",\"callBack\":3}")) > 0);
        assertEquals("1", reply("{\"func\":\"streamAdsClose\",\"callBack\":4}"));
        assertEquals(0, adLayout().getChildCount());

        // Both commands are queued before any looper time passes; only the second one's reply is
        // checked, and it is 0.
        Cocos2dxJsBridgeCallee.callNative("{\"func\":\"streamBottomBanner\",\"callBack\":5}");
        Cocos2dxJsBridgeCallee.callNative("{\"func\":\"streamBottomBanner\",\"callBack\":6}");
        run(300);
        assertEquals(List.of("0"), replies(6));
    }

    /** Plays the cached video the bridge shows, with the SDK events given, and answers its state reply. */
    JsonObject play(int n, boolean reward, boolean skip, long watchMs) throws Exception {
        // The video model current before the command; seeing a different one afterwards shows that
        // the bridge put up a video.
        Object before = VideoCacheManager.INSTANCE.getCurrentVideoModel();
        send("{\"func\":\"playRewardVideo\",\"callBack\":" + n + "}");
        for (int i = 0; i < 50 && VideoCacheManager.INSTANCE.getCurrentVideoModel() == before; i++) {
            run(100);
        }
        assertTrue("no video shown for " + n, VideoCacheManager.INSTANCE.getCurrentVideoModel() != before);
        // Cast so the test can call reward, skip and close on the ad that is being shown.
        GMRewardAd ad = (GMRewardAd) VideoCacheManager.INSTANCE.getCurrentVideoModel().getWrapper().getAd();
        if (reward) {
            ad.reward(true);
        }
        if (skip) {
            ad.skip();
        }
        // Thread.sleep passes real time only; the main looper does not advance during it.
        Thread.sleep(watchMs);
        ad.close();
        run(300);
        // The failure message dumps every evaluated script, so a missing or doubled reply can be
        // read off the failure.
        assertEquals(Cocos2dxJavascriptJavaBridge.evaluated().toString(), 1, replies(n).size());
        return gson.fromJson(replies(n).get(0), JsonObject.class);
    }

    @Test
    public void rewardVideoEndsInTheStateItsPlayEarned() throws Exception {
        reply("{\"func\":\"syncNativeUserId\",\"callBack\":9,\"uid\":\"u1\"}");
        // The sync makes the bridge push syncTopVideoGrade with grade 2 to the game; the message
        // adds the scripts and the normal cache count for diagnosis.
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().toString() + VideoCacheManager.INSTANCE.getNormalCacheNumber(), nativeCalls().contains("{\"func\":\"syncTopVideoGrade\",\"grade\":2}"));
        assertEquals("2", reply("{\"func\":\"checkTopVideoGrade\",\"callBack\":1}"));
        assertEquals("{\"circle\":\"1\",\"normal\":\"2\"}", reply("{\"func\":\"getTopVideoNumber\",\"callBack\":2}"));
        assertEquals("1", reply("{\"func\":\"rewardVideoErrorClick\",\"callBack\":3}"));

        // Expected states, in order: 3 when skipped without a reward, 8 when closed with neither
        // reward nor skip, and 2 when rewarded and closed at once.
        assertEquals("3", play(10, false, true, 0).get("state").getAsString());
        assertEquals("8", play(11, false, false, 0).get("state").getAsString());
        assertEquals("2", play(12, true, false, 0).get("state").getAsString());
        // With ad_video_time_out at 0, a rewarded play watched for 10 ms ends in state 5.
        OnlineParams.getInstance().putValues(AdInitHelper.APP_KEY, Map.of("ad_video_time_out", "0"));
        assertEquals("5", play(13, true, false, 10).get("state").getAsString());
        // With ad_video_time_out back at 300, a rewarded play watched for 5100 ms ends in state 4,
        // with the ad, adType and ct fields filled.
        OnlineParams.getInstance().putValues(AdInitHelper.APP_KEY, Map.of("ad_video_time_out", "300"));
        JsonObject earned = play(14, true, false, 5100);
        assertEquals("4", earned.get("state").getAsString());
        assertEquals("tt", earned.get("ad").getAsString());
        assertEquals("5", earned.get("adType").getAsString());
        assertEquals("4", earned.get("ct").getAsString());

        // With the backend stopped, playRewardVideo still replies, with state 2.
        backend.stop();
        assertEquals("{\"state\":\"2\"}", reply("{\"func\":\"playRewardVideo\",\"callBack\":15}"));
    }

    @Test
    public void rewardVideoWaitsForTheFirstCacheLoad() throws Exception {
        // The SDK is reset after the harness's activity has started, and then a new activity is
        // created; its play request is answered with state 6.
        GMMediationAdSdk.reset();
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("{\"state\":\"6\"}", reply("{\"func\":\"playRewardVideo\",\"callBack\":1}"));
    }

    @Test
    public void interstitialsReplyWhenTheyEnd() throws Exception {
        // No reply comes until the ad on screen is closed, and the reply is 1.
        send("{\"func\":\"showInterstitialAd\",\"callBack\":1}");
        assertTrue(replies(1).isEmpty());
        GMInterstitialFullAd.onScreen().close();
        run(100);
        assertEquals(List.of("1"), replies(1));

        send("{\"func\":\"showFullScreenVideo\",\"callBack\":2,\"wait\":1}");
        assertTrue(replies(2).isEmpty());
        GMInterstitialFullAd.onScreen().close();
        run(100);
        assertEquals(List.of("1"), replies(2));
        // With wait set to 0, the command replies 1 without anything being closed.
        assertEquals("1", reply("{\"func\":\"showFullScreenVideo\",\"callBack\":3,\"wait\":0}"));
    }

    @Test
    public void splashRepliesAtOnceWhenOffElseWhenItEnds() throws Exception {
        send("{\"func\":\"showSplash\",\"callBack\":1}");
        assertTrue(replies(1).isEmpty());
        // The splash view is added as the last child of the ad layout's parent.
        ViewGroup root = (ViewGroup) adLayout().getParent();
        SplashView splash = (SplashView) root.getChildAt(root.getChildCount() - 1);
        // Reaches the splash ad through two private fields so the test can skip it; the reply
        // follows the skip.
        GMSplashAd ad = field(field(splash, "adapter"), "splashAd");
        ad.skip();
        run(100);
        assertEquals(List.of("1"), replies(1));

        // With cskp set to 1, the next showSplash replies 1 within reply's wait, with no skip
        // needed.
        send("{\"func\":\"sycnCskp\",\"cskp\":1}");
        assertEquals("1", reply("{\"func\":\"showSplash\",\"callBack\":2}"));
    }

    @Test
    public void userIdSyncEndsInTheUpdateCheck() throws Exception {
        assertEquals("1", reply("{\"func\":\"syncNativeUserId\",\"callBack\":1,\"uid\":\"u1\"}"));
        // A newer version from the backend that is not forced still replies 1 and shows no dialog.
        System.setProperty("backend.latestVersion", "999");
        try {
            assertEquals("1", reply("{\"func\":\"syncNativeUserId\",\"callBack\":2,\"uid\":\"u1\"}"));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // Forcing the upgrade turns the reply to 0 and leaves a dialog showing.
            System.setProperty("backend.forceUpgrade", "true");
            assertEquals("0", reply("{\"func\":\"syncNativeUserId\",\"callBack\":3,\"uid\":\"u1\"}"));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            // Cleared in finally so later tests see the backend's default answer even after a
            // failed assertion.
            System.clearProperty("backend.latestVersion");
            System.clearProperty("backend.forceUpgrade");
        }
        // A failed update request also makes syncNativeUserId reply 0.
        backend.stop();
        assertEquals("0", reply("{\"func\":\"syncNativeUserId\",\"callBack\":4,\"uid\":\"u1\"}"));
    }

    @Test
    public void simpleCommandsReplyAsTheBridgeComputes() throws Exception {
        assertEquals("1", reply("{\"func\":\"getServiseType\",\"callBack\":1}"));
        // Sent without waiting for its reply; the online param read next returns 300 after this
        // sync.
        send("{\"func\":\"syncNativeUserId\",\"callBack\":99,\"uid\":\"u1\"}");
        assertEquals("300", reply("{\"func\":\"getOnlineParams\",\"callBack\":2,\"key\":\"ad_video_time_out\"}"));
        assertEquals("0", reply("{\"func\":\"checkAdErrorClick\",\"callBack\":3}"));
        assertTrue(reply("{\"func\":\"assetsList\",\"callBack\":4,\"dirPath\":\"\"}").contains("\"online_params.json\""));
        // An unknown command still answers its callback, with an empty string.
        assertEquals("", reply("{\"func\":\"noSuchCommand\",\"callBack\":5}"));
        // getOnlineParams without a key gets no reply at all.
        send("{\"func\":\"getOnlineParams\",\"callBack\":6}");
        assertTrue(replies(6).isEmpty());
        // mobClick needs no callback; it logs the eventId and label, joined by a colon, under the
        // AdEventLogger tag.
        send("{\"func\":\"mobClick\",\"eventId\":\"level\",\"label\":\"3\"}");
        assertTrue(ShadowLog.getLogsForTag(AdEventLogger.TAG).stream().anyMatch(l -> l.msg.equals("level: 3")));
        // nativePreLoad has not replied after send's 300 ms; after a further 1500 ms it has, with
        // code 1.
        send("{\"func\":\"nativePreLoad\",\"callBack\":7}");
        assertTrue(replies(7).isEmpty());
        run(1500);
        assertEquals(List.of("{\"code\":\"1\"}"), replies(7));
        send("{\"func\":\"exitApp\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backActionAsksTheGameAndGameCallbacksNeedTheirIndex() throws Exception {
        // Each back press pushes checkBackAction to the game with the next callBackIndex, counting
        // from 0.
        activity.onBackPressed();
        activity.onBackPressed();
        run(100);
        assertEquals(List.of("{\"func\":\"checkBackAction\",\"callBackIndex\":\"0\"}",
                "{\"func\":\"checkBackAction\",\"callBackIndex\":\"1\"}"),
                nativeCalls().stream().filter(c -> c.contains("checkBackAction")).collect(Collectors.toList()));
        // The game answers by index. The last gameCallbackNative has no callBackIndex, so
        // AppManager logs a nativeFuncException and the test carries on.
        send("{\"func\":\"checkBackAction\",\"callBackIndex\":\"0\",\"complete\":1}");
        send("{\"func\":\"gameCallbackNative\",\"callBackIndex\":\"1\"}");
        send("{\"func\":\"gameCallbackNative\"}");
        assertTrue(ShadowLog.getLogsForTag("AppManager").stream().anyMatch(l -> l.msg.startsWith("nativeFuncException")));
        // Answers that carry a callBackIndex never produce __WZR_CALLBACK_ scripts.
        assertFalse(Cocos2dxJavascriptJavaBridge.evaluated().stream().anyMatch(s -> s.startsWith("__WZR_CALLBACK_")));
    }
}

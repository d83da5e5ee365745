/*
 * Shared base for Robolectric tests that drive the game's activity through its JS bridge. Each
 * test gets a fresh local backend, whose URL is set as a system property before the activity
 * starts, and an empty list of evaluated scripts. send hands a JSON command to the bridge and lets
 * time pass. replies and nativeCalls then pick the bridge's answers out of that list by their
 * script prefix.
 */
package com.pelrizo.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import backend.LocalBackend;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.google.gson.Gson;
import com.pelrizo.a.js.Cocos2dxJsBridgeCallee;
import com.pelrizo.support.data.DataCenter;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the game's activity with the backend stand-in, and hands it commands as the game's JS does. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeHarness {
    final Gson gson = new Gson();
    LocalBackend backend;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        backend = LocalBackend.start(0);
        // Set before setupActivity so the activity already finds this URL while it starts.
        System.setProperty(DataCenter.BASE_URL_PROPERTY, backend.url());
        GMMediationAdSdk.reset();
        // Cleared so that scripts left over from an earlier test cannot count toward the exact
        // reply counts the tests assert.
        Cocos2dxJavascriptJavaBridge.evaluated().clear();
        activity = Robolectric.setupActivity(MainActivity.class);
        run(500);
    }

    @After
    public void stop() {
        System.clearProperty(DataCenter.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** Lets the app run for ms of main-looper time, with its other threads. */
    static void run(long ms) throws InterruptedException {
        // Runs in steps of 50 ms, so run(500) is ten steps. The 5 ms sleep gives background
        // threads real time to post their results before the next step.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    void send(String command) throws InterruptedException {
        Cocos2dxJsBridgeCallee.callNative(command);
        run(300);
    }

    /** The replies the game got for callback n, oldest first. */
    List<String> replies(int n) {
        String head = "__WZR_CALLBACK_" + n + "(";
        // Keeps the JSON string between the prefix and the closing parenthesis and unquotes it
        // with Gson, so the script __WZR_CALLBACK_3("1") yields the reply 1.
        return Cocos2dxJavascriptJavaBridge.evaluated().stream().filter(s -> s.startsWith(head))
                .map(s -> gson.fromJson(s.substring(head.length(), s.length() - 1), String.class)).collect(Collectors.toList());
    }

    /** Sends a command and waits (up to 5 s) for its one reply. */
    String reply(String command) throws Exception {
        send(command);
        return awaitReply(new JSONObject(command).getInt("callBack"));
    }

    /** Waits (up to 5 s) for the one reply to callback n. */
    String awaitReply(int n) throws Exception {
        // Runs at most 50 rounds of 100 ms of looper time and stops early once any reply appears.
        for (int i = 0; i < 50 && replies(n).isEmpty(); i++) {
            run(100);
        }
        // Requires exactly one reply, so a duplicate fails the test just as a missing one does.
        assertEquals("replies to " + n, 1, replies(n).size());
        return replies(n).get(0);
    }

    List<String> nativeCalls() {
        // 18 is the length of the __WZR_NATIVE_CALL( prefix.
        return Cocos2dxJavascriptJavaBridge.evaluated().stream().filter(s -> s.startsWith("__WZR_NATIVE_CALL("))
                .map(s -> gson.fromJson(s.substring(18, s.length() - 1), String.class)).collect(Collectors.toList());
    }

    ViewGroup adLayout() {
        // Takes the content view, then its first child, then that child's first child: the
        // container the tests treat as the ad layout.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

}

/*
 * Lets a person or a script play the game's side by hand. Each command is handed to the bridge,
 * three seconds of looper time pass, and then every script produced since the previous command is
 * printed. The local backend's URL is set before the activity starts, and the backend is stopped
 * even if a command throws.
 */
package com.pelrizo.a;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.LocalBackend;
import com.pelrizo.a.js.Cocos2dxJsBridgeCallee;
import com.pelrizo.support.data.DataCenter;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;

/**
 * Starts the game's activity on Robolectric, with the backend stand-in on this machine, and plays
 * the game's part: each line of the file named by -Dcommands (standard input when unset) is one
 * JSON command handed to the bridge as the game's JS would; every script the bridge hands to the
 * engine is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() throws Exception {
        LocalBackend backend = LocalBackend.start(0);
        System.setProperty(DataCenter.BASE_URL_PROPERTY, backend.url());
        Robolectric.setupActivity(MainActivity.class);
        String file = System.getProperty("commands");
        List<String> scripts = Cocos2dxJavascriptJavaBridge.evaluated();
        // Index of the next unprinted script, so each script is printed once across all commands.
        int printed = 0;
        try (BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file))) {
            for (String command = in.readLine(); command != null; command = in.readLine()) {
                // Blank lines are skipped, so a command file may be spaced out.
                if (command.isBlank()) {
                    continue;
                }
                System.out.println("> " + command);
                Cocos2dxJsBridgeCallee.callNative(command);
                // 30 steps of 100 ms give each command 3 s of looper time; the 10 ms sleeps let
                // background threads catch up in between.
                for (int step = 0; step < 30; step++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(10);
                }
                for (; printed < scripts.size(); printed++) {
                    System.out.println(scripts.get(printed));
                }
            }
        } finally {
            backend.stop();
        }
    }
}

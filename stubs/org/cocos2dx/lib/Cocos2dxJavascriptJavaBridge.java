/*
 * Stand-in for the Cocos2d-x JS engine (not rebuilt here): it takes each script handed to it and
 * makes it visible, in the log under "JsEngine" and in the list that evaluated() gives.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = new CopyOnWriteArrayList<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static int evalString(String script) {
        Log.i("JsEngine", script);
        evaluated.add(script);
        return 1;
    }

    /** Every script evaluated so far, oldest first. */
    public static List<String> evaluated() {
        return evaluated;
    }
}

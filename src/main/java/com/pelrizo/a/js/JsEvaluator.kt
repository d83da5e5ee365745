/*
 * Runs a JS string in the game's engine through the engine's Java bridge.
 */
package com.pelrizo.a.js

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/** Hands scripts to the game's JS engine. */
object JsEvaluator {
    fun evaluate(js: String) {
        Cocos2dxJavascriptJavaBridge.evalString(js)
    }
}

/*
 * The receiving end of Cocos2dxJsBridgeCallee, called once for each command.
 */
package com.pelrizo.a.js

/** Hears the commands the game's JS sends to native code, each a JSON string. */
interface NativeCallListener {
    fun onNativeCall(params: String)
}

/*
 * The entry the game's JS calls: callNative is static for the engine's reflection and passes each
 * JSON command to the single bound listener, or drops it when none is bound.
 */
package com.pelrizo.a.js

/** What the game's JS calls: each command goes to the bound listener. */
object Cocos2dxJsBridgeCallee {
    @Volatile
    private var listener: NativeCallListener? = null

    fun bind(listener: NativeCallListener) {
        this.listener = listener
    }

    /** Unbinds the listener, unless another one has been bound since. */
    fun unbind(listener: NativeCallListener) {
        // The identity check means a late unbind from an old owner cannot clear a newer owner's
        // binding.
        if (this.listener === listener) this.listener = null
    }

    /** Called by the game's JS through the engine's reflection bridge with one JSON command. */
    @JvmStatic
    fun callNative(params: String) {
        listener?.onNativeCall(params)
    }
}

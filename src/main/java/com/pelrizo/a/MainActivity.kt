/*
 * The game's single activity: it sets a full-screen frame holding an empty ad layer as its
 * content, hands that layer to AppManagerJsBridge, and routes back presses, returns from the
 * background, permission answers and its destruction to the bridge or PermissionHelper.
 */
package com.pelrizo.a

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.pelrizo.a.utils.AppManagerJsBridge
import com.pelrizo.a.utils.PermissionHelper
import org.cocos2dx.lib.Cocos2dxActivity

/** The game's activity: the engine's view with the ad layer over it, and the JS bridge. */
class MainActivity : Cocos2dxActivity() {
    private lateinit var bridge: AppManagerJsBridge

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val adLayout = FrameLayout(this)
        // The ad layer fills the root, so views the bridge places in it can sit anywhere on
        // screen.
        root.addView(adLayout, MATCH_PARENT, MATCH_PARENT)
        setContentView(root)
        bridge = AppManagerJsBridge(this, adLayout)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** Back asks the game what to do. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so Back never closes the activity by itself; only the game's answer
        // can.
        bridge.requestBackAction()
    }

    /** Coming back from the background tells the game. */
    override fun onRestart() {
        super.onRestart()
        // onRestart runs only after a stop, so the first launch does not send this.
        bridge.notifyAppForeground()
    }

    override fun onDestroy() {
        bridge.release()
        super.onDestroy()
    }
}

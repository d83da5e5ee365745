package com.pelrizo.a.utils

/** Shows the game's full-screen video: an interstitial of the "interstitial" placement. */
object RewardHelper {
    /**
     * flag is true when the game does not wait for the video ("wait" is not 1): done then runs
     * once the ad shows. Otherwise done runs when it closes. A failure runs done at once.
     */
    fun show(flag: Boolean, done: () -> Unit) = InterstitialHelper.present("全屏视频", flag, done)
}

/*
 * VideoCacheManager.showVideo forwards the shown ad's listener events here and calls onLoaded
 * itself just before showing.
 */
package com.pelrizo.support.adp.callback

import com.pelrizo.support.ad.base.AdData

/** Hears one reward video that the video cache shows. */
interface AdVideoCallback {
    fun onLoaded(adData: AdData)
    fun onShow()
    fun onError(errorMsg: String)
    fun onSuccess()
    fun onVideoBarClick()
    fun onSkippedVideo()
    fun onClose(adData: AdData)
    fun onComplete()
}

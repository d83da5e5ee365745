/*
 * Builds one URL-encoded JSON string describing the ad behind the current video and keeps it until
 * the next update. getSerialInfo returns whatever the last update left.
 */
package com.pelrizo.a.utils.info

import com.google.gson.JsonObject
import com.pelrizo.support.adp.videocache.VideoModel
import java.net.URLEncoder

/** Keeps the serial info of the video shown: URL-encoded JSON of its ad key, advert id, bundle and name. */
class SerialInfoHolder {
    private var serialInfo: String? = null

    /** A null model clears it. */
    fun update(model: VideoModel?) {
        serialInfo = model?.let {
            // The wrapper's ad object is fetched once and passed to both the bundle and the name
            // lookups, so both describe the same object.
            val ad = it.wrapper.getAd()
            val json = JsonObject().apply {
                addProperty("adKey", it.ad.adInfo.adKey)
                addProperty("advertId", it.ad.adInfo.advertId)
                addProperty("bundle", it.wrapper.getAdBundle(ad))
                addProperty("name", it.wrapper.getAdName(ad))
            }
            URLEncoder.encode(json.toString(), "utf-8")
        }
    }

    fun getSerialInfo(): String? = serialInfo
}

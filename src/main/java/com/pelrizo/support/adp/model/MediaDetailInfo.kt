/*
 * Copies each constructor argument into a read-only md-prefixed property; nulls pass through, and
 * toString prints them as null.
 */
package com.pelrizo.support.adp.model

/** The media details of a shown reward ad, as its reports name them. */
class MediaDetailInfo(reqId: String?, deviceId: String?, adId: String?, oaId: String?, cId: String?, globalDid: String?) {
    val mdReqId = reqId
    val mdDeviceId = deviceId
    val mdAdId = adId
    val mdOaId = oaId
    val mdCid = cId
    val mdGlobalDid = globalDid

    override fun toString() =
        "MediaDetailInfo(mdReqId=$mdReqId, mdDeviceId=$mdDeviceId, mdAdId=$mdAdId, mdOaId=$mdOaId, mdCid=$mdCid, mdGlobalDid=$mdGlobalDid)"
}

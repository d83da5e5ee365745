/*
 * Implements AdData with fixed values given at construction. Every getter returns its argument,
 * except getSdkTag, which returns SDK_TAG for every instance.
 */
package com.pelrizo.support.ad.gdt.data

import com.pelrizo.support.ad.base.AdData

/** An ad served by the GDT network, with the trace and transaction ids it came with. */
class GdtAdData(
    private val adKey: String,
    private val adId: Int?,
    private val advertId: String,
    private val placement: String?,
    private val price: String?,
    private val traceId: String?,
    private val transId: String?,
) : AdData {
    override fun getAdKey() = adKey
    override fun getAdId() = adId
    override fun getAdvertId() = advertId
    override fun getSdkTag() = SDK_TAG
    override fun getPlacement() = placement
    override fun getPrice() = price
    /**
     * These two ids are not part of AdData, so reading them needs a GdtAdData reference.
     */
    fun getTraceId() = traceId
    fun getTransId() = transId

    companion object {
        const val SDK_TAG = "gdt"
    }
}

/*
 * The business AdLoader calls loadAd for each ad source, on a worker thread, asking networks in
 * registration order.
 */
package com.pelrizo.support.ad.base.adapter;

import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.data.info.AdInfo;

/** An ad network: answers the ad data of an ad source it serves, or null. */
public interface AdNetworkAdapter {
    AdData loadAd(AdInfo adInfo);
}

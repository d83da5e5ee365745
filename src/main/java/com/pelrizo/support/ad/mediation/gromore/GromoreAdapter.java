/*
 * Turns an AdInfo into a MediationAd only for position id "5". Before that, it initializes
 * GMMediationAdSdk once per adapter, using the app id from the gm config and the app name from
 * manifest metadata. Any other position, or an initialization that did not complete, yields null.
 */
package com.pelrizo.support.ad.mediation.gromore;

import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.adapter.AdNetworkAdapter;
import com.pelrizo.support.ad.base.config.AppConfig;
import com.pelrizo.support.ad.base.config.GmConfig;
import com.pelrizo.support.ad.base.data.info.AdInfo;
import com.pelrizo.support.utils.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GromoreAdapter implements AdNetworkAdapter {
    private final Object initLock = new Object();
    /**
     * Volatile so the unlocked fast-path read in initSdk sees a true that another thread wrote
     * inside the lock.
     */
    private volatile boolean initialized = false;

    private void initSdk() {
        if (initialized) {
            return;
        }
        synchronized (initLock) {
            // Checked again under the lock, so two threads that both pass the first check
            // initialize only once.
            if (initialized) {
                return;
            }
            AppConfig appConfig = AdEnvironment.INSTANCE.getConfig();
            GmConfig gm = appConfig != null ? appConfig.getGm() : null;
            String appId = gm != null ? gm.getAppid() : null;
            String appName = AppUtils.getAppNameFromMetaData(AdEnvironment.INSTANCE.getConfig().getApplication());
            Intrinsics.checkNotNullExpressionValue(appName, "getAppNameFromMetaData(Adm.config.application)");
            // A null or blank app id returns without setting initialized, so the next loadAd
            // retries initialization; a blank app name only logs.
            if (appId == null || StringsKt.isBlank(appId)) {
                Log.e("MD", "cannot find MDAppId in Manifest");
                return;
            }
            if (StringsKt.isBlank(appName)) {
                Log.e("MD", "cannot find MDAppName in Manifest");
            }
            GMAdConfig gmAdConfig = new GMAdConfig.Builder().setAppId(appId).setDebug(AdEnvironment.INSTANCE.isDebug()).setAppName(appName).build();
            GMMediationAdSdk.initialize(AdEnvironment.INSTANCE.getConfig().getApplication(), gmAdConfig);
            initialized = true;
        }
    }

    private AdData toAdData(AdInfo adInfo) {
        // Passes null for sdkTag with mask 2048, so the MediationAd synthetic constructor stores
        // "tt" as the tag.
        return new MediationAd(adInfo.getAdKey(), adInfo.getAdId(), adInfo.getAdvertId(), adInfo.getPrice(), adInfo.getSlotId(), adInfo.getPosId(), adInfo.getShowUrls(), adInfo.getClickUrls(), adInfo.getExtras(), adInfo.getImpressionUrl(), adInfo.getPlacement(), null, 2048, null);
    }

    @Override
    public AdData loadAd(AdInfo adInfo) {
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        if (Intrinsics.areEqual(adInfo.getPosId(), "5")) {
            initSdk();
            if (initialized) {
                return toAdData(adInfo);
            }
        }
        return null;
    }
}

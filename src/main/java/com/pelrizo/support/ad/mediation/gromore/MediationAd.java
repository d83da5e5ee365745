/*
 * Ad record implementing AdData that carries identifiers, price, placement, and the show and click
 * tracking URL lists. reportShows and reportClicks each send their URL list at most once per
 * instance. Every URL is expanded with AdData's default macros before it is handed to the shared
 * reportUrl logic in AdData.DefaultImpls.
 */
package com.pelrizo.support.ad.mediation.gromore;

import com.pelrizo.support.ad.base.AdData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class MediationAd implements AdData {
    /**
     * Set by the first reportClicks; later calls then report nothing.
     */
    private boolean clickTracked;
    private final String advertId;
    private final List<String> clickUrls;
    private final List<String> showUrls;
    private final String adKey;
    private final Integer adId;
    private String price;
    private final String slotId;
    private final String posId;
    private final String impressionUrl;
    private final String placement;
    private final String sdkTag;
    /**
     * Set by the first reportShows, guarding the show URLs the same way.
     */
    private boolean showTracked;

    /**
     * Rejects a null adKey, advertId, showUrls, clickUrls or sdkTag through Kotlin intrinsics;
     * adId, price, slotId, posId, impressionUrl and placement are not checked and may be null.
     */
    public MediationAd(String adKey, Integer adId, String advertId, String price,
                       String slotId, String posId, List<String> showUrls, List<String> clickUrls, Map<String, ?> extras, String impressionUrl, String placement, String sdkTag) {
        Intrinsics.checkNotNullParameter(adKey, "adKey");
        Intrinsics.checkNotNullParameter(advertId, "advertId");
        Intrinsics.checkNotNullParameter(showUrls, "showUrls");
        Intrinsics.checkNotNullParameter(clickUrls, "clickUrls");
        Intrinsics.checkNotNullParameter(sdkTag, "sdkTag");
        this.adKey = adKey;
        this.adId = adId;
        this.advertId = advertId;
        this.price = price;
        this.slotId = slotId;
        this.posId = posId;
        this.showUrls = showUrls;
        this.clickUrls = clickUrls;
        this.impressionUrl = impressionUrl;
        this.placement = placement;
        this.sdkTag = sdkTag;
    }

    /**
     * Kotlin default-arguments bridge: mask bit 2048 marks sdkTag as omitted and substitutes "tt",
     * which is how GromoreAdapter builds its ads.
     */
    public /* synthetic */ MediationAd(String adKey, Integer adId, String advertId, String price, String slotId, String posId,
                                      List showUrls, List clickUrls, Map extras, String impressionUrl, String placement, String sdkTag, int mask, DefaultConstructorMarker marker) {
        this(adKey, adId, advertId, price, slotId, posId, showUrls, clickUrls, extras, impressionUrl, placement, (mask & 2048) != 0 ? "tt" : sdkTag);
    }

    @Override
    public String getAdKey() {
        return this.adKey;
    }

    @Override
    public Integer getAdId() {
        return this.adId;
    }

    public List<String> getClickUrls() {
        return this.clickUrls;
    }

    @Override
    public String getAdvertId() {
        return this.advertId;
    }

    @Override
    public String getSdkTag() {
        return this.sdkTag;
    }

    @Override
    public String getPrice() {
        return this.price;
    }

    @Override
    public String getSlotId() {
        return this.slotId;
    }

    public List<String> getShowUrls() {
        return this.showUrls;
    }

    @Override
    public String getPosId() {
        return this.posId;
    }

    public String getImpressionUrl() {
        return this.impressionUrl;
    }

    @Override
    public String getPlacement() {
        return this.placement;
    }

    /**
     * Delegates to the default implementation of the AdData interface.
     */
    @Override
    public String replaceMacros(String url, Map<String, String> macros) {
        return AdData.DefaultImpls.replaceMacros(this, url, macros);
    }

    public void prepareReport() {
        AdData.DefaultImpls.prepareReport(this);
    }

    public void reportUrl(String url) {
        AdData.DefaultImpls.reportUrl(this, url);
    }

    public void reportClicks() {
        if (!this.clickTracked) {
            // The flag is set before the loop, so if reportUrl throws partway through, the clicks
            // still stay marked as reported.
            this.clickTracked = true;
            for (String url : getClickUrls()) {
                // Each click URL is expanded with a freshly built default macro map before it is
                // reported; an empty list reports nothing.
                reportUrl(replaceMacros(url, AdData.DefaultImpls.defaultMacros(this)));
            }
        }
    }

    public void reportShows() {
        // prepareReport runs on every call, before the guard, even after the shows were already
        // reported.
        prepareReport();
        if (!this.showTracked) {
            this.showTracked = true;
            for (String url : getShowUrls()) {
                reportUrl(replaceMacros(url, AdData.DefaultImpls.defaultMacros(this)));
            }
        }
    }
}

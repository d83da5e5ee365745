/*
 * Plain record that Gson fills by field name from each entry of the placement asset. It has no
 * setters, so each field holds what the JSON gave, or null for an absent key. Getters return
 * fields as stored, except the three that replace null below.
 */
package com.pelrizo.support.ad.base.data.info;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One ad source of a placement, as the ad placement config lists it. */
public final class AdInfo {
    private String adKey;
    private Integer adId;
    private String advertId;
    private String price;
    private String slotId;
    private String posId;
    private String title;
    private List<String> showUrls;
    private List<String> clickUrls;
    private Map<String, Object> extras;
    private Map<String, Object> extraMap;
    private String extraInfo;
    private String extra;
    private String impressionUrl;
    private String placement;
    private String tag;

    public String getAdKey() {
        return adKey;
    }

    public Integer getAdId() {
        return adId;
    }

    public String getAdvertId() {
        // An absent advertId reads as an empty string rather than null.
        return advertId == null ? "" : advertId;
    }

    public String getPrice() {
        return price;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getPosId() {
        return posId;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getShowUrls() {
        // showUrls and clickUrls read as an empty list when absent, so callers can iterate without
        // a null check.
        return showUrls == null ? Collections.<String>emptyList() : showUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls == null ? Collections.<String>emptyList() : clickUrls;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtra() {
        return extra;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public String getPlacement() {
        return placement;
    }

    public String getTag() {
        return tag;
    }
}

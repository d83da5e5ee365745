/*
 * Holds the page mask's timestamp, which has no setter and is set only by deserialization.
 */
package com.pelrizo.support.ad.business.model;

/** The answer of common/pageMask. */
public final class PageMaskModel {
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}

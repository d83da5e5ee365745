package com.pelrizo.support.ad.business.model;

/** The DeepLink configuration that DeepLinkSettings parses from JSON; no field of it is read yet. */
public final class DeepLinkConfigModel {
}

/*
 * Holds the data of one Pangolin ad and sends its tracking URLs. reportShow always runs reportLoad
 * first and then sends the show URLs, while reportClick sends the click URLs. Each URL list goes
 * out at most once per instance, guarded by its own flag. URLs are filled in through the AdData
 * default buildUrl with the default macros and sent through reportUrl. The second constructor
 * gives sdkTag a default of "tt" when a mask bit is set.
 */
package com.pelrizo.support.ad.pangolin.core;

import com.pelrizo.support.ad.base.AdData;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PangolinAdInfo implements AdData {
   private final String adKey;
   private final Integer adId;
   private final String advertId;
   private String extraInfo;
   private final String placement;
   private final String title;
   private final List<String> showUrls;
   private final List<String> clickUrls;
   private final String extra;
   private final String tag;
   private final String sdkTag;
   /**
    * The once-only flags are set before any URL is sent, so a later call sends nothing even if an
    * earlier send did not get through.
    */
   private boolean showCalled;
   private boolean clickCalled;

   public PangolinAdInfo(String adKey, Integer adId, String advertId, String extraInfo, String placement, String title, List<String> showUrls, List<String> clickUrls, Map<String, ?> extraMap, String extra, String tag, String sdkTag) {
      this.adKey = adKey;
      this.adId = adId;
      this.advertId = advertId;
      this.extraInfo = extraInfo;
      this.placement = placement;
      this.title = title;
      this.showUrls = showUrls;
      this.clickUrls = clickUrls;
      this.extra = extra;
      this.tag = tag;
      this.sdkTag = sdkTag;
   }

   @Override
   public Integer getAdId() {
      return this.adId;
   }

   @Override
   public String getAdKey() {
      return this.adKey;
   }

   @Override
   public String getAdvertId() {
      return this.advertId;
   }

   public String getExtra() {
      return this.extra;
   }

   @Override
   public String getExtraInfo() {
      return this.extraInfo;
   }

   @Override
   public String getPlacement() {
      return this.placement;
   }

   public List<String> getShowUrls() {
      return this.showUrls;
   }

   @Override
   public String getSdkTag() {
      return this.sdkTag;
   }

   @Override
   public String getTag() {
      return this.tag;
   }

   @Override
   public String getTitle() {
      return this.title;
   }

   public List<String> getClickUrls() {
      return this.clickUrls;
   }

   @Override
   public String buildUrl(String url, Map<String, String> macros) {
      // Uses the interface default; this class adds no macros of its own beyond defaultMacros.
      return AdData.DefaultImpls.buildUrl(this, url, macros);
   }

   public void reportClick() {
      if (!this.clickCalled) {
         this.clickCalled = true;
         for (String url : this.getClickUrls()) {
            // Macros are rebuilt for every URL; an empty click list just marks the click as
            // reported.
            this.reportUrl(this.buildUrl(url, AdData.DefaultImpls.defaultMacros(this)));
         }

      }
   }

   public void reportLoad() {
      AdData.DefaultImpls.reportLoad(this);
   }

   public void reportShow() {
      // The load report sits outside the guard, so calling reportShow twice reports the load twice
      // but sends the show URLs only once.
      this.reportLoad();
      if (!this.showCalled) {
         this.showCalled = true;
         for (String url : this.getShowUrls()) {
            this.reportUrl(this.buildUrl(url, AdData.DefaultImpls.defaultMacros(this)));
         }

      }
   }

   public void reportUrl(String url) {
      // Every show and click URL passes through here after macro expansion.
      AdData.DefaultImpls.reportUrl(this, url);
   }

   // Uses "tt" as the sdk tag when bit 0x800 of the mask is set
   public PangolinAdInfo(String adKey, Integer adId, String advertId, String extraInfo, String placement, String title, List showUrls, List clickUrls, Map extraMap, String extra, String tag, String sdkTag, int mask, DefaultConstructorMarker marker) {
      // The mask is tested only for bit 0x800: a mask of 2048 (0x800) replaces the passed sdkTag
      // with "tt", even when that tag is null, and a mask of 0 keeps it. Other bits have no
      // effect.
      this(adKey, adId, advertId, extraInfo, placement, title, showUrls, clickUrls, extraMap, extra, tag, (mask & 0x800) != 0 ? "tt" : sdkTag);
   }
}

/*
 * Serves ad requests whose posId is "3" by making sure the Pangolin SDK is initialised and then
 * wrapping the AdInfo as a PangolinAdInfo. waitForInit runs on the caller's thread, posts initSdk
 * to the main looper and blocks on waitLock until initAnswered is set or ten seconds pass.
 * initLock lets only one attempt run at a time. initSdk answers at once when the SDK is already
 * initialised or no app id is configured; otherwise TTAdSdk.init's callbacks set initialized and
 * answer. loadAd returns null whenever initialisation has not succeeded by the end of the wait.
 */
package com.pelrizo.support.ad.pangolin.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.config.AppConfig;
import com.pelrizo.support.ad.base.config.GmConfig;
import com.pelrizo.support.ad.base.data.info.AdInfo;
import com.pelrizo.support.ad.base.adapter.AdNetworkAdapter;
import com.pelrizo.support.utils.utils.AppUtils;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PangolinAdapter implements AdNetworkAdapter {
   /**
    * initLock covers a whole init attempt; waitLock is only the monitor for the initAnswered
    * handoff between the main thread and the waiting thread.
    */
   private final Object initLock = new Object();
   private final Object waitLock = new Object();
   /**
    * initSdk, and therefore TTAdSdk.init, always runs on the main thread from this handler.
    */
   private final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Written by SDK callbacks on the main thread and read in loadAd without a lock, hence
    * volatile.
    */
   private volatile boolean initialized;
   // Set under waitLock when an init attempt answers, so a caller that reaches the wait late still
   // sees the answer.
   private boolean initAnswered;

   // Starts SDK initialisation on the main thread and waits up to ten seconds for its result
   private final void waitForInit() {
      // Holding initLock through the wait makes a second caller block until the first attempt
      // answers or times out; it then returns at once if init succeeded, or starts a fresh attempt
      // if it failed.
      Object lock = this.initLock;
      synchronized(lock) {
         if (!this.initialized) {
            // Cleared before posting so an answer left over from an earlier attempt cannot end
            // this wait.
            this.initAnswered = false;
            mainHandler.post(() -> {
               initSdk(this);
            });

            try {
               Object monitor = this.waitLock;
               synchronized(monitor) {
                  long end = System.currentTimeMillis() + 10000L;
                  // The remaining time is recomputed after every wakeup, so a wakeup with no
                  // answer keeps waiting: woken at 4000 ms, it waits another 6000 ms; past 10000
                  // ms it gives up.
                  for (long left = 10000L; !this.initAnswered && left > 0L; left = end - System.currentTimeMillis()) {
                     this.waitLock.wait(left);
                  }
               }
            } catch (InterruptedException e) {
               // An interrupt ends the wait early; loadAd then decides purely from initialized.
               e.printStackTrace();
            }

         }
      }

   }

   /**
    * Every path answers the waiter directly except the TTAdSdk.init path, which answers only from
    * its callback; if neither callback arrives, the waiter times out.
    */
   private static final void initSdk(PangolinAdapter adapter) {
      if (adapter.initialized) {
         synchronized(adapter.waitLock) {
            adapter.initAnswered = true;
            adapter.waitLock.notifyAll();
         }
      } else {
         AdEnvironment env = AdEnvironment.INSTANCE;
         AppConfig config = env.getConfig();
         GmConfig tt;
         if (config != null) {
            tt = config.getTt();
         } else {
            tt = null;
         }

         String appId = tt != null ? tt.getAppid() : null;
         // A missing or blank app id answers without initialising, so initialized stays false and
         // loadAd returns null.
         boolean skip = appId == null || StringsKt.isBlank(appId);
         if (skip) {
            synchronized(adapter.waitLock) {
               adapter.initAnswered = true;
               adapter.waitLock.notifyAll();
            }
         } else {
            String appName = AppUtils.getAppName(env.getConfig().getContext());
            if (appId == null || StringsKt.isBlank(appId)) {
               skip = true;
            } else {
               skip = false;
            }

            if (skip) {
               Log.e("PangolinAd", "cannot find TTAppId in Manifest");
            }

            // A blank app name is only logged; initialisation still goes ahead with it.
            if (StringsKt.isBlank(appName)) {
               Log.e("PangolinAd", "cannot find TTAppName in Manifest");
            }

            // The debug flag follows the environment, and the download network types are passed as
            // fixed values.
            TTAdSdk.init(env.getConfig().getContext(), (new TTAdConfig.Builder()).appId(appId).useTextureView(true).appName(appName).debug(env.isDebug()).directDownloadNetworkType(4, 3, 5, 2, 1).build(), new TTAdSdk.InitCallback() {
               @Override
               public void fail(int code, String msg) {
                  // Failure leaves initialized false, so the next loadAd runs another init
                  // attempt.
                  adapter.initialized = false;
                  Object monitor = adapter.waitLock;
                  synchronized(monitor) {
                     adapter.initAnswered = true;
                     adapter.waitLock.notifyAll();
                  }
               }

               @Override
               public void success() {
                  adapter.initialized = true;
                  Object monitor = adapter.waitLock;
                  synchronized(monitor) {
                     adapter.initAnswered = true;
                     adapter.waitLock.notifyAll();
                  }
               }
            });
         }
      }

   }

   /**
    * Copies the AdInfo fields one to one; the mask 2048 equals bit 0x800, so the resulting sdkTag
    * is always "tt" in place of the null passed here.
    */
   private final AdData createAd(AdInfo info) {
      String adKey = info.getAdKey();
      Integer adId = info.getAdId();
      String advertId = info.getAdvertId();
      String extraInfo = info.getExtraInfo();
      String placement = info.getPlacement();
      String title = info.getTitle();
      List showUrls = info.getShowUrls();
      List clickUrls = info.getClickUrls();
      Map extraMap = info.getExtraMap();
      String extra = info.getExtra();
      String tag = info.getTag();
      return new PangolinAdInfo(adKey, adId, advertId, extraInfo, placement, title, showUrls, clickUrls, extraMap, extra, tag, null, 2048, null);
   }

   @Override
   public AdData loadAd(AdInfo adInfo) {
      // Only ads of type "3" are served by Pangolin
      if (Intrinsics.areEqual(adInfo.getPosId(), "3")) {
         // Blocks the calling thread for up to ten seconds on the first call, or after a failed
         // attempt.
         this.waitForInit();
         // Once initialised, later calls skip the wait and always get a new PangolinAdInfo; a
         // failed or timed-out init gives null.
         return !this.initialized ? null : this.createAd(adInfo);
      } else {
         return null;
      }
   }
}

/*
 * Adapts a mediation splash ad to the AdAdapter interface by deferring the request until
 * GromoreConfigLoader is ready and then loading and showing the ad. The deferred task builds a
 * splash slot sized from adSize (or the screen when a dimension isn't positive), creates the
 * GMSplashAd, requests it, and shows it into the container as soon as loading succeeds. The load
 * result goes to the caller's callback, dismiss and skip both run skipAction, and shows and clicks
 * are reported on adInfo. splashAd is state shared by the deferred task, the SDK callbacks and
 * destroy.
 */
package com.pelrizo.support.ad.mediation.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.adapter.AdAdapter;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;
import com.pelrizo.support.ad.base.ads.size.AdSize;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.mediation.adapter.SplashAdWrapper;
import com.pelrizo.support.ad.mediation.gromore.GromoreConfigLoader;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SplashAdapter implements AdAdapter<MediationAd, GMSplashAd> {
   /**
    * Stays null until the deferred load task runs, so every reader checks it first.
    */
   private GMSplashAd splashAd;
   private final GromoreConfigLoader loader;
   private final ViewGroup container;
   private final MediationAd adInfo;
   private final AdSize adSize;
   private final Activity context;
   /**
    * Run on both dismiss and skip, so the caller gets a single signal that the splash is finished
    * either way.
    */
   private final Function0<Unit> skipAction;

   public SplashAdapter(ViewGroup container, MediationAd adInfo, AdSize adSize, Activity context, Function0<Unit> skipAction) {
      this.container = container;
      this.adInfo = adInfo;
      this.adSize = adSize;
      this.context = context;
      this.skipAction = skipAction;
      this.loader = new GromoreConfigLoader();
   }

   @Override
   public void destroy() {
      // The loader is stopped even when no ad exists yet; the ad itself is destroyed only if the
      // deferred task already created it.
      this.loader.stop();
      GMSplashAd ad = this.splashAd;
      if (ad != null) {
         ad.destroy();
      }

   }

   @Override
   public MediationAd getAdInfo() {
      return this.adInfo;
   }

   /**
    * Nothing is requested synchronously: the task is handed to the loader, and the result callback
    * fires later from SDK callbacks, with false on timeout, load failure or show failure and true
    * on load success.
    */
   @Override
   public void load(final Function1<? super Boolean, Unit> result) {
      // Runs once the mediation config is ready
      final class SplashLoad extends Lambda<Unit> implements Function0<Unit> {
         public final void run() {
            // Image size comes from resolveWidth and resolveHeight; preload, timeout, button and
            // download settings are passed to the builder as fixed values.
            final GMAdSlotSplash adSlot = (new GMAdSlotSplash.Builder()).setImageAdSize(SplashAdapter.this.resolveWidth(), SplashAdapter.this.resolveHeight()).setSplashPreLoad(true).setTimeOut(3000).setSplashButtonType(1).setDownloadType(1).build();
            AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合开始请求_" + SplashAdapter.this.getAdInfo().getAdKey());
            // The field is assigned before loadAd so the load callbacks, the display listener and
            // destroy all work on this same instance.
            SplashAdapter.this.splashAd = new GMSplashAd(SplashAdapter.this.getContext(), SplashAdapter.this.getAdInfo().getAdvertId());
            GMSplashAd ad = SplashAdapter.this.splashAd;
            if (ad != null) {
               ad.loadAd(adSlot, new GMSplashAdLoadCallback() {
                  @Override
                  public void onAdLoadTimeout() {
                     AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合请求超时_" + SplashAdapter.this.getAdInfo().getAdKey());
                     result.invoke(Boolean.FALSE);
                  }

                  @Override
                  public void onSplashAdLoadFail(AdError adError) {
                     AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合请求失败code:" + adError.code + "_msg:" + adError.message + "_" + SplashAdapter.this.getAdInfo().getAdKey() + "_" + SplashAdapter.this.getAdInfo().getAdvertId());
                     result.invoke(Boolean.FALSE);
                  }

                  @Override
                  public void onSplashAdLoadSuccess() {
                     AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合加载成功_" + SplashAdapter.this.getAdInfo().getAdKey());
                     // The caller is told of success before showAd, so it learns the outcome
                     // before the ad is attached to the container.
                     result.invoke(Boolean.TRUE);
                     GMSplashAd loadedAd = SplashAdapter.this.splashAd;
                     if (loadedAd != null) {
                        loadedAd.showAd(SplashAdapter.this.getContainer());
                     }

                  }
               });
            }

            // Display callbacks go on the same instance and report to adInfo, skipAction and the
            // load result rather than to the loader.
            ad = SplashAdapter.this.splashAd;
            if (ad != null) {
               ad.setAdSplashListener(new GMSplashAdListener() {
                  @Override
                  public void onAdClicked() {
                     AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合回调点击_" + SplashAdapter.this.getAdInfo().getAdKey());
                     // A click is counted on adInfo first, then reported again through a
                     // SplashAdWrapper built from the current ad and the ad key.
                     SplashAdapter.this.getAdInfo().reportClicks();
                     (new SplashAdWrapper(SplashAdapter.this.splashAd, SplashAdapter.this.getAdInfo().getAdKey())).report();
                  }

                  @Override
                  public void onAdDismiss() {
                     AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合关闭_" + SplashAdapter.this.getAdInfo().getAdKey());
                     SplashAdapter.this.getSkipAction().invoke();
                  }

                  @Override
                  public void onAdShow() {
                     AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合回调曝光_" + SplashAdapter.this.getAdInfo().getAdKey());
                     SplashAdapter.this.getAdInfo().reportShows();
                  }

                  @Override
                  public void onAdShowFail(AdError adError) {
                     AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合展示失败code:" + adError.code + "_msg:" + adError.message + "_" + SplashAdapter.this.getAdInfo().getAdKey() + "_" + SplashAdapter.this.getAdInfo().getAdvertId());
                     // A show failure is passed to the same result callback that load uses.
                     result.invoke(Boolean.FALSE);
                  }

                  @Override
                  public void onAdSkip() {
                     AdEventLogger.log(AdEnvironment.INSTANCE.getConfig().getContext(), "bu_splash", "头条聚合跳过_" + SplashAdapter.this.getAdInfo().getAdKey());
                     SplashAdapter.this.getSkipAction().invoke();
                  }
               });
            }
         }

         /**
          * Bridges the Kotlin Function0 contract to run(); the loader calls this once the config
          * is ready.
          */
         @Override
         public Unit invoke() {
            run();
            return Unit.INSTANCE;
         }

         SplashLoad() {
            // Arity 0 matches Function0, which takes no arguments.
            super(0);
         }
      }

      // The adapter's only path to a request; if the loader never becomes ready, result is never
      // invoked.
      this.loader.loadWhenReady(new SplashLoad());
   }

   public AdSize getAdSize() {
      return this.adSize;
   }

   public ViewGroup getContainer() {
      return this.container;
   }

   @Override
   public Activity getContext() {
      return this.context;
   }

   public Function0<Unit> getSkipAction() {
      return this.skipAction;
   }

   @Override
   public void attachListener(AdBinding binding) {
      // Delegates to the interface's default implementation; nothing adapter-specific is attached.
      AdAdapter.DefaultImpls.attachListener(this, binding);
   }

   // Falls back to the screen width when no width is configured
   private final int resolveWidth() {
      // Zero or negative widths fall back: a width of 0 on a 1080-pixel-wide screen gives 1080,
      // while a width of 640 is used as is. Screen metrics come from the configured context, not
      // the Activity.
      return this.getAdSize().getWidth() > 0 ? this.getAdSize().getWidth() : AdEnvironment.INSTANCE.getConfig().getContext().getResources().getDisplayMetrics().widthPixels;
   }

   // Falls back to the screen height when no height is configured
   private final int resolveHeight() {
      // Same rule as the width: a height of -1 on a 2340-pixel-tall screen gives 2340.
      return this.getAdSize().getHeight() > 0 ? this.getAdSize().getHeight() : AdEnvironment.INSTANCE.getConfig().getContext().getResources().getDisplayMetrics().heightPixels;
   }
}

/*
 * Turns an ad key into a loaded banner in two steps. First, findAdData waits for the placement
 * config, searches the networks on a pooled worker thread and posts the result to the main thread.
 * Then load wraps that result in a MediationBannerAd and loads it. SplashView calls the static
 * findAdData on its own and builds its own adapter from the data.
 */
package com.pelrizo.support.ad.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelrizo.support.ad.base.AdData;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.adapter.AdNetworkAdapter;
import com.pelrizo.support.ad.base.ads.Ad;
import com.pelrizo.support.ad.base.ads.size.AdSize;
import com.pelrizo.support.ad.base.data.info.AdInfo;
import com.pelrizo.support.ad.base.init.ConfigWaiter;
import com.pelrizo.support.ad.mediation.banner.MediationBannerAd;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads one view ad for an ad key: the placement's ad sources are offered to the registered ad
 * networks in turn, off the main thread since a network may block while its SDK starts, and the
 * first mediation ad data becomes a banner that is loaded.
 */
public final class AdLoader {
    /**
     * A cached pool adds threads as searches overlap, so one network blocking does not hold up
     * searches for other ad keys.
     */
    private static final ExecutorService networks = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so findAdData answers always reach their caller on the UI thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final AdSize adSize;
    private final Activity activity;

    public AdLoader(AdSize adSize, Activity activity) {
        this.adSize = adSize;
        this.activity = activity;
    }

    /** Answers the loaded ad, or null when no network serves the ad key or its load fails. */
    public void load(String adKey, Function1<? super Ad<?, ?>, Unit> callback) {
        findAdData(adKey, data -> {
            if (data == null) {
                callback.invoke(null);
                return Unit.INSTANCE;
            }
            MediationBannerAd ad = new MediationBannerAd(data, adSize, activity);
            ad.load(loaded -> {
                if (!loaded) {
                    // A failed banner is destroyed here because the caller receives null and holds
                    // no reference to it.
                    ad.destroy();
                }
                callback.invoke(loaded ? ad : null);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Once the placements are read, offers the ad key's sources to the ad networks off the main
     * thread, and answers the first mediation ad data on the main thread, or null.
     */
    public static void findAdData(String adKey, Function1<? super MediationAd, Unit> answer) {
        ConfigWaiter.INSTANCE.waitForConfig(() -> {
            networks.execute(() -> {
                MediationAd data = firstMediationAd(adKey);
                main.post(() -> answer.invoke(data));
            });
            return Unit.INSTANCE;
        });
    }

    private static MediationAd firstMediationAd(String adKey) {
        // Sources form the outer loop, so every network is tried on one source before any on the
        // next. Example: sources s1, s2 and networks n1, n2 are asked as n1(s1), n2(s1), n1(s2),
        // n2(s2).
        for (AdInfo source : AdEnvironment.getHostConfig().getPlacement(adKey).getAdSources()) {
            for (AdNetworkAdapter network : AdEnvironment.INSTANCE.getAdapters()) {
                AdData data = network.loadAd(source);
                // Data that is not a MediationAd, null included, is passed over and the search
                // goes on.
                if (data instanceof MediationAd) {
                    return (MediationAd) data;
                }
            }
        }
        return null;
    }
}

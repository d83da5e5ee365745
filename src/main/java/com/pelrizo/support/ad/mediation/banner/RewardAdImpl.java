/*
 * Wraps a mediation SDK rewarded video ad for one ad slot and one host activity. loadAd defers its
 * work to a task run through GromoreConfigLoader. That task creates a new GMRewardAd, builds a
 * muted slot request and starts the load with a RewardAdLoadCallback, which reports the outcome to
 * the listener and to the caller's result. show attaches a fresh playback listener each time
 * before playing, so playback events are wired here rather than in the load callback. Every event
 * reads the RewardAdListener field at the moment it fires, and isValid tells callers whether the
 * ad side of show can succeed now.
 */
package com.pelrizo.support.ad.mediation.banner;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.event.AdEventLogger;
import com.pelrizo.support.ad.base.listener.RewardAdListener;
import com.pelrizo.support.ad.base.wrapper.RewardAdWrapper;
import com.pelrizo.support.ad.base.loader.binding.AdBinding;
import com.pelrizo.support.ad.mediation.adapter.RewardVideoAdWrapper;
import com.pelrizo.support.ad.mediation.gromore.GromoreConfigLoader;
import com.pelrizo.support.ad.mediation.gromore.MediationAd;
import com.pelrizo.support.utils.utils.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RewardAdImpl implements RewardAdWrapper<MediationAd, GMRewardAd> {
    private RewardAdListener listener;
    /**
     * Null until the first load task runs; show, isValid and destroy each check for null.
     */
    private GMRewardAd rewardAd;
    private final MediationAd adInfo;
    private final Activity context;
    /**
     * Created per instance and stopped in destroy before the ad is released.
     */
    private final GromoreConfigLoader configLoader;

    public RewardAdImpl(MediationAd adInfo, Activity activity) {
        this.adInfo = adInfo;
        this.context = activity;
        this.configLoader = new GromoreConfigLoader();
    }

    // Accessor for the load callback.
    public static RewardAdListener getListener(RewardAdImpl adImpl) {
        return adImpl.listener;
    }

    @Override
    public MediationAd getAdInfo() {
        return this.adInfo;
    }

    @Override
    public boolean isValid() {
        GMRewardAd currentAd = this.rewardAd;
        if (currentAd == null) {
            return false;
        }
        return currentAd.isReady();
    }

    @Override
    public GMRewardAd getRewardAdInstance() {
        return this.rewardAd;
    }

    @Override
    public Activity getContext() {
        return this.context;
    }

    @Override
    public void loadAd(Function1<? super Boolean, Unit> result) {
        // Runs only when configLoader.loadWhenReady calls it; result is captured here and passed
        // on to RewardAdLoadCallback, which calls it once per load outcome.
        final class LoadTask implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // Each load replaces the field with a new instance, so getRewardAdInstance and
                // isValid reflect the latest request.
                RewardAdImpl.this.rewardAd =
                        new GMRewardAd(RewardAdImpl.this.getContext(), RewardAdImpl.this.getAdInfo().getAdvertId());
                Map<String, String> map = new LinkedHashMap<>();
                String customData = RewardAdImpl.this.getAdInfo().getCustomData();
                // Custom data goes under a single fixed key, and a null value becomes an empty
                // string.
                map.put("pangle", customData == null ? "" : customData);
                AdEnvironment environment = AdEnvironment.INSTANCE;
                // The request is muted, carries the custom data map and the current user ID, and
                // uses orientation value 1.
                GMAdSlotRewardVideo adSlot =
                        new GMAdSlotRewardVideo.Builder()
                                .setMuted(true)
                                .setCustomData(map)
                                .setUserID(environment.getConfig().getUserIdProvider().invoke())
                                .setOrientation(1)
                                .build();
                // Logged before the request starts; the matching success or failure lines are
                // written by RewardAdLoadCallback.
                AdEventLogger.log(
                        environment.getConfig().getContext(),
                        "bu_video_ads",
                        "开始请求头条聚合_" + RewardAdImpl.this.getAdInfo().getAdKey()
                );
                // Copies the field to a local so the null check and loadAd act on one instance.
                GMRewardAd loadingAd = RewardAdImpl.this.rewardAd;
                if (loadingAd != null) {
                    loadingAd.loadAd(adSlot, new RewardAdLoadCallback(RewardAdImpl.this, result));
                }
                return Unit.INSTANCE;
            }
        }

        this.configLoader.loadWhenReady(new LoadTask());
    }

    @Override
    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindAdConfig(AdBinding config) {
        RewardAdWrapper.Defaults.bindAdConfig(this, config);
    }

    @Override
    public void show(Activity activity) {
        // unit records that show handled the call, either by playing or by reporting an error;
        // while it stays null, control falls to the trailing error block. Traced: no ad gives one
        // onError there. An unready ad with a listener gives one onError inside the branch and
        // returns. An unready ad with no listener reaches the trailing block, which also finds no
        // listener and does nothing.
        Unit unit = null;
        GMRewardAd readyAd = this.rewardAd;
        if (readyAd != null) {
            // A finishing activity is treated the same as an unready ad and reported as not ready.
            if (!readyAd.isReady() || ActivityUtils.isFinishing(activity)) {
                RewardAdListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onError(-1, "video is not ready!");
                    unit = Unit.INSTANCE;
                }
            } else {
                // A new listener replaces any earlier one each time show plays the ad; its
                // callbacks never touch the load result.
                readyAd.setRewardAdListener(
                        new GMRewardedAdListener() {
                            @Override
                            public void onRewardVerify(RewardItem rewardItem) {
                                // Only a verified reward reaches onSuccess; an unverified one is
                                // only logged.
                                if (rewardItem.rewardVerify()) {
                                    AdEventLogger.log(
                                            AdEnvironment.INSTANCE.getConfig().getContext(),
                                            "bu_video_ads",
                                            "头条聚合激励播放完成_" + RewardAdImpl.this.getAdInfo().getAdKey()
                                    );
                                    // The listener is read when the callback fires, so one set
                                    // after show still receives the outcome.
                                    RewardAdListener currentListener = RewardAdImpl.this.listener;
                                    if (currentListener != null) {
                                        currentListener.onSuccess();
                                    }
                                } else {
                                    AdEventLogger.log(
                                            AdEnvironment.INSTANCE.getConfig().getContext(),
                                            "bu_video_ads",
                                            "头条聚合激励播放未完成_" + RewardAdImpl.this.getAdInfo().getAdKey()
                                    );
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                AdEventLogger.log(
                                        AdEnvironment.INSTANCE.getConfig().getContext(),
                                        "bu_video_ads",
                                        "头条聚合播放成功_" + RewardAdImpl.this.getAdInfo().getAdKey()
                                );
                                RewardAdListener currentListener = RewardAdImpl.this.listener;
                                if (currentListener != null) {
                                    currentListener.onVideoComplete();
                                }
                            }

                            @Override
                            public void onRewardClick() {
                                AdEventLogger.log(
                                        AdEnvironment.INSTANCE.getConfig().getContext(),
                                        "bu_video_ads",
                                        "头条聚合视频内容点击_" + RewardAdImpl.this.getAdInfo().getAdKey()
                                );
                                // Counts the click before notifying the listener, then reports
                                // through a RewardVideoAdWrapper around the ad that was shown.
                                RewardAdImpl.this.getAdInfo().reportClicks();
                                RewardAdListener currentListener = RewardAdImpl.this.listener;
                                if (currentListener != null) {
                                    currentListener.onVideoBarClick();
                                }
                                // A null ad key becomes an empty string for the wrapper, while the
                                // log line above concatenates it as is.
                                String adKey = RewardAdImpl.this.getAdInfo().getAdKey();
                                new RewardVideoAdWrapper(
                                        readyAd,
                                        adKey == null ? "" : adKey
                                ).report();
                            }

                            @Override
                            public void onVideoError() {
                                AdEventLogger.log(
                                        AdEnvironment.INSTANCE.getConfig().getContext(),
                                        "bu_video_ads",
                                        "头条聚合播放失败_" + RewardAdImpl.this.getAdInfo().getAdKey()
                                );
                                RewardAdListener currentListener = RewardAdImpl.this.listener;
                                if (currentListener != null) {
                                    // The SDK passes no error for this event, so the listener
                                    // receives -1 and the text onVideoError.
                                    currentListener.onError(-1, "onVideoError");
                                }
                            }

                            @Override
                            public void onRewardedAdShow() {
                                AdEventLogger.log(
                                        AdEnvironment.INSTANCE.getConfig().getContext(),
                                        "bu_video_ads",
                                        "头条聚合完成上报曝光_" + RewardAdImpl.this.getAdInfo().getAdKey()
                                );
                                // Here the show is counted before the listener hears onShow.
                                RewardAdImpl.this.getAdInfo().reportShows();
                                RewardAdListener currentListener = RewardAdImpl.this.listener;
                                if (currentListener != null) {
                                    currentListener.onShow();
                                }
                            }

                            @Override
                            public void onRewardedAdShowFail(AdError adError) {
                                AdEventLogger.log(
                                        AdEnvironment.INSTANCE.getConfig().getContext(),
                                        "bu_video_ads",
                                        "头条聚合返回失败code:" + adError.code + "_msg:" + adError.message + "_"
                                                + RewardAdImpl.this.getAdInfo().getAdKey() + "_"
                                                + RewardAdImpl.this.getAdInfo().getAdvertId()
                                );
                                RewardAdListener currentListener = RewardAdImpl.this.listener;
                                if (currentListener != null) {
                                    // Passes the SDK error code and message through unchanged.
                                    currentListener.onError(adError.code, adError.message);
                                }
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                AdEventLogger.log(
                                        AdEnvironment.INSTANCE.getConfig().getContext(),
                                        "bu_video_ads",
                                        "头条聚合点击关闭_" + RewardAdImpl.this.getAdInfo().getAdKey()
                                );
                                RewardAdListener currentListener = RewardAdImpl.this.listener;
                                if (currentListener != null) {
                                    // onClose is given this wrapper's ad info.
                                    currentListener.onClose(RewardAdImpl.this.getAdInfo());
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                AdEventLogger.log(
                                        AdEnvironment.INSTANCE.getConfig().getContext(),
                                        "bu_video_ads",
                                        "头条聚合跳过_" + RewardAdImpl.this.getAdInfo().getAdKey()
                                );
                                RewardAdListener currentListener = RewardAdImpl.this.listener;
                                if (currentListener != null) {
                                    currentListener.onSkippedVideo();
                                }
                            }
                        }
                );
                // Plays on the activity passed to show, while the ad itself was created with the
                // constructor's activity.
                readyAd.showRewardAd(activity);
                unit = Unit.INSTANCE;
            }
            if (unit != null) {
                return;
            }
        }

        // Reached when there is no ad, or when an unready ad found no listener inside the branch.
        RewardAdListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onError(-1, "video is not ready!");
        }
    }

    @Override
    public void destroy() {
        // Stops the config loader before destroying the ad, the reverse of the order in
        // InterstitialFullAdImpl.destroy; the rewardAd field keeps its reference.
        this.configLoader.stop();
        GMRewardAd currentAd = this.rewardAd;
        if (currentAd != null) {
            currentAd.destroy();
        }
    }
}

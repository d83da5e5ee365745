package com.pelrizo.support.ad.base.listener;

/** The AdListener of a full-screen interstitial. */
public interface InterstitialAdListener extends AdListener {
}

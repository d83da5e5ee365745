/*
 * Lists ad forms, one of which each AdInfoAccessor reports as its adFormType.
 */
package com.pelrizo.support.ad.base.info

/** The form an ad takes on screen. */
enum class AdFormType {
    INFO, BANNER, FULL, REWARD, SPLASH
}

/*
 * Each position keys one entry in BannerManager's ad keys, its sizes and its pools.
 */
package com.pelrizo.a.utils

/** Where the game shows a stream (banner) ad: in the page, as a banner, at the bottom. */
enum class AdPosition {
    INFO, BANNER, BOTTOM
}

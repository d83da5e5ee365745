/*
 * Enumerates ad click actions, each paired with a fixed int code.
 */
package com.pelrizo.support.ad.base

/** What a click on an ad does: download the advertised app, or open its page. */
enum class AdActionType(val code: Int) {
    TYPE_APP_DOWNLOAD(1),
    TYPE_APP_BROWSER(2)
}

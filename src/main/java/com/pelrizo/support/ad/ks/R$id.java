/*
 * Holds four fixed integer view id constants; the private constructor blocks instantiation.
 */
package com.pelrizo.support.ad.ks;

public final class R$id {
    private R$id() {
    }

    public static final int closeId = 2131230911;
    public static final int contentId = 2131230786;
    public static final int titleId = 2131231711;
    public static final int iconId = 2131231734;
}

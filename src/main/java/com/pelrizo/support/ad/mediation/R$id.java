/*
 * Has no fields; its private constructor prevents creating any instance.
 */
package com.pelrizo.support.ad.mediation;

public final class R$id {
    private R$id() {
    }
}

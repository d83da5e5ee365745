/*
 * Each source type keeps a private int code, exposed through value(), beside its typeName.
 */
package com.pelrizo.support.ad.base.info

/** The network an ad's creative comes from, with the code its reports carry. */
enum class AdSourceType(private val code: Int, val typeName: String) {
    PANGlE(3, "pangle");

    fun value(): Int = code
}

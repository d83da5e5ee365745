/*
 * Kept at runtime so DataCenter.getService can read it by reflection. getService takes releaseUrl
 * unless a system property overrides it.
 */
package com.pelrizo.support.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The base URLs of a Retrofit service interface that DataCenter builds. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiConfig {
    String releaseUrl();

    String testUrl();
}

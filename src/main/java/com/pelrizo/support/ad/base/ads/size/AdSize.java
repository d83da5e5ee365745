/*
 * Immutable width and height pair passed into ad creation. SplashView asks for 0 by 0, which
 * leaves both sides to the screen.
 */
package com.pelrizo.support.ad.base.ads.size;

/** The requested size of an ad; 0 or less leaves a side to the screen. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

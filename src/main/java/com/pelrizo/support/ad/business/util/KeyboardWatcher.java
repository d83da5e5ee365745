/*
 * Detects the soft keyboard by comparing a view's root height with its visible window frame on
 * every global layout pass. The listener is told only when the open state flips.
 */
package com.pelrizo.support.ad.business.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.pelrizo.support.utils.utils.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardWatcher {
    public interface Listener {
        void onKeyboardChanged(boolean open);
    }

    private Listener listener;
    /**
     * The result of DensityUtils.dpToPx(100f), fixed at construction.
     */
    private final int thresholdPx;
    private boolean keyboardOpen;

    public KeyboardWatcher() {
        thresholdPx = DensityUtils.dpToPx(100f);
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void setKeyboardOpen(boolean keyboardOpen) {
        this.keyboardOpen = keyboardOpen;
    }

    public void attach(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View root = activity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(root, "activity.window.decorView");
        watch(root);
    }

    public KeyboardWatcher setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public KeyboardWatcher watch(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            // Height hidden from the visible frame, e.g. root 2000 px with frame top 0 and bottom
            // 1200 gives 800, which is above a 300 px threshold, so the keyboard counts as open.
            int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
            if (heightDiff > thresholdPx) {
                // The keyboardOpen check suppresses repeat notifications across layout passes with
                // the same state; the listener may be null.
                if (!isKeyboardOpen()) {
                    setKeyboardOpen(true);
                    if (listener != null) listener.onKeyboardChanged(true);
                }
            } else {
                if (isKeyboardOpen()) {
                    setKeyboardOpen(false);
                    if (listener != null) listener.onKeyboardChanged(false);
                }
            }
        });
        return this;
    }
}

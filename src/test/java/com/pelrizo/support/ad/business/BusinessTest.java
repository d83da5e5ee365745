/*
 * Exercises three separate helpers under Robolectric. A keyboard watcher is fed by a view whose
 * visible frame the test controls. Deep-link config is parsed with Gson. A page mask service call
 * goes to a LocalBackend whose URL is supplied through a system property.
 */
package com.pelrizo.support.ad.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import backend.LocalBackend;
import com.google.gson.JsonSyntaxException;
import com.pelrizo.support.ad.business.api.PageMaskApi;
import com.pelrizo.support.ad.business.model.PageMaskModel;
import com.pelrizo.support.ad.business.util.DeepLinkSettings;
import com.pelrizo.support.ad.business.util.KeyboardWatcher;
import com.pelrizo.support.data.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    /** A view whose visible frame the test sets, as the keyboard would. */
    static final class FrameView extends View {
        int visibleHeight;

        FrameView(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            // Only the height changes between layouts, and the test sets it relative to the root
            // view's height.
            outRect.set(0, 0, 100, visibleHeight);
        }
    }

    @Test
    public void keyboardWatcherReportsStateChangesOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameView view = new FrameView(activity);
        activity.setContentView(view);
        int rootHeight = view.getRootView().getHeight();
        List<Boolean> heard = new ArrayList<>();
        new KeyboardWatcher().setListener(heard::add).watch(view);

        // Trace of the expected reports: full height is no change, a third gives true, the
        // repeated third gives nothing, height minus 10 gives false, and full height again gives
        // nothing, so exactly two changes are heard.
        for (int visible : new int[]{rootHeight, rootHeight / 3, rootHeight / 3, rootHeight - 10, rootHeight}) {
            view.visibleHeight = visible;
            // Dispatching the global layout by hand triggers the same relayout pass a real
            // keyboard would, so the watcher re-reads the frame.
            view.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void deepLinkConfigIsParsedOnlyWhenThereIsAUrl() {
        DeepLinkSettings.Config config = new DeepLinkSettings.Config();
        // No url is set on this first call and it must not throw, so a config without a url is
        // skipped rather than parsed.
        DeepLinkSettings.INSTANCE.applyConfig(config);
        config.setUrl("{\"scheme\":\"app://open\"}");
        DeepLinkSettings.INSTANCE.applyConfig(config);
        config.setUrl("{not json");
        // Malformed JSON surfaces as Gson's JsonSyntaxException instead of being swallowed.
        assertThrows(JsonSyntaxException.class, () -> DeepLinkSettings.INSTANCE.applyConfig(config));
    }

    @Test
    public void pageMaskIsPostedToTheBackend() throws Exception {
        LocalBackend backend = LocalBackend.start(0);
        // The property is set before getService so the call reaches the local backend, and it is
        // cleared in finally so later tests use the default base URL.
        System.setProperty(DataCenter.BASE_URL_PROPERTY, backend.url());
        try {
            PageMaskModel model = DataCenter.getService(PageMaskApi.class).fetchPageMask("1700").execute().body();
            assertEquals("1700", model.getTimestamp());
            assertEquals("common/pageMask", backend.received().get(0).path);
        } finally {
            System.clearProperty(DataCenter.BASE_URL_PROPERTY);
            backend.stop();
        }
    }
}

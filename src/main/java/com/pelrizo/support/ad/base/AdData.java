/*
 * Describes one served ad through accessors that implementations fill, where the optional fields
 * default to null. Shared behaviour lives in the nested DefaultImpls class: a uuid per instance
 * kept in a weak map, macro maps for tracking URLs, and sending those URLs on one background
 * thread with a shared OkHttp client. reportUrl sends a URL exactly as given, so a caller fills it
 * first with buildUrl or replaceMacros over defaultMacros. reportLoad itself only writes a log
 * line.
 */
package com.pelrizo.support.ad.base;

import com.pelrizo.support.ad.base.event.AdEventLogger;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One ad that a network adapter answered for a placement, with its tracking URLs' reporting.
 */
public interface AdData {
    String getAdKey();

    Integer getAdId();

    String getAdvertId();

    String getSdkTag();

    String getPlacement();

    default String getPrice() {
        return null;
    }

    default String getSlotId() {
        return null;
    }

    default String getPosId() {
        return null;
    }

    default String getExtraInfo() {
        return null;
    }

    default String getTag() {
        return null;
    }

    default String getTitle() {
        return null;
    }

    /** Custom data handed to a reward video request; none unless an implementation has it. */
    default String getCustomData() {
        return null;
    }

    /** The network that served the ad, by its sdk tag. */
    default String getAdName() {
        return getSdkTag();
    }

    default String getAdValue() {
        // getAdValue mirrors getPrice, so it is null unless an implementation supplies a price.
        return getPrice();
    }

    /** A random id, fixed for this ad instance. */
    default String getUuid() {
        return DefaultImpls.uuidOf(this);
    }

    /** The network type: the position id, else the title that typed it. */
    default String getAdType() {
        // Example: with posId null and title "x" this gives "x"; with both null it gives null.
        return getPosId() != null ? getPosId() : getTitle();
    }

    default String replaceMacros(String url, Map<String, String> macros) {
        return DefaultImpls.replaceMacros(this, url, macros);
    }

    default String buildUrl(String url, Map<String, String> macros) {
        return DefaultImpls.buildUrl(this, url, macros);
    }

    final class DefaultImpls {
        /**
         * All ads share one client and one single-thread executor, so reports go out one after
         * another in the order they were submitted.
         */
        private static final OkHttpClient client = new OkHttpClient();
        private static final ExecutorService reporter = Executors.newSingleThreadExecutor();
        /**
         * Weak keys let an ad's uuid go once the ad is unreachable. Lookups use the ad's equals
         * and hashCode, so two equal ads share one uuid.
         */
        private static final Map<AdData, String> uuids = Collections.synchronizedMap(new WeakHashMap<>());

        private DefaultImpls() {
        }

        static String uuidOf(AdData ad) {
            // The check and the put sit in one block synchronized on the map, which is the same
            // lock the synchronized wrapper uses. Two threads therefore cannot mint different
            // uuids for one ad.
            synchronized (uuids) {
                String uuid = uuids.get(ad);
                if (uuid == null) {
                    uuids.put(ad, uuid = UUID.randomUUID().toString());
                }
                return uuid;
            }
        }

        /** The macros a tracking URL may hold, filled from the ad and the time of the report. */
        public static Map<String, String> defaultMacros(AdData ad) {
            // A LinkedHashMap keeps insertion order, which replaceMacros follows. __TS__ is read
            // at call time, so each call stamps the current time.
            Map<String, String> macros = new LinkedHashMap<>();
            macros.put("__TS__", String.valueOf(System.currentTimeMillis()));
            macros.put("__AD_KEY__", ad.getAdKey());
            macros.put("__ADVERT_ID__", ad.getAdvertId());
            macros.put("__PRICE__", ad.getPrice());
            return macros;
        }

        /** Replaces each macro key found in url by its value; a null value becomes "". */
        public static String replaceMacros(AdData ad, String url, Map<String, String> macros) {
            if (url == null || macros == null) {
                return url;
            }
            String filled = url;
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                // String.replace swaps every occurrence literally, not as a regex. Example:
                // "a?t=__TS__&p=__PRICE__" with __TS__ 123 and price null becomes "a?t=123&p=".
                filled = filled.replace(macro.getKey(), macro.getValue() == null ? "" : macro.getValue());
            }
            return filled;
        }

        public static String buildUrl(AdData ad, String url, Map<String, String> macros) {
            // Gives the same result as replaceMacros for the same url and macros.
            return replaceMacros(ad, url, macros);
        }

        /** Records that the ad was loaded and is about to be reported. */
        public static void prepareReport(AdData ad) {
            AdEventLogger.log(null, "ads_report_event", "load_" + ad.getAdKey() + "_" + ad.getAdvertId());
        }

        public static void reportLoad(AdData ad) {
            prepareReport(ad);
        }

        /** Sends a tracking URL with an HTTP GET off the main thread; blank URLs are skipped. */
        public static void reportUrl(AdData ad, String url) {
            if (url == null || url.trim().isEmpty()) {
                return;
            }
            reporter.execute(() -> {
                // Try-with-resources closes the response. Any exception, including the
                // IllegalArgumentException Request.Builder throws for a malformed URL, is logged
                // rather than thrown on the reporter thread.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    AdEventLogger.log(null, "ads_report_event", "report_" + response.code() + "_" + url);
                } catch (Exception e) {
                    AdEventLogger.log(null, "ads_report_event", "report_failed_" + url);
                }
            });
        }
    }
}

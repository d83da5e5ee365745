/*
 * Holds the string keys under which ad settings are stored as online parameters, plus one shared
 * instance that reads a key's value. Callers pass one of these constants to getOnlineParams, which
 * resolves it within the group the host reports.
 */
package com.pelrizo.support.adp.config;

import com.pelrizo.support.adp.AdpHost;
import ext.data.online.params.OnlineParams;

public final class AdConfig {
    /**
     * Assigned once in the static initializer, so it is non-null as soon as the class is loaded.
     */
    public static final AdConfig INSTANCE;
    /**
     * Each value is the exact stored key text, so changing a value changes which parameter is
     * read, not just the Java name.
     */
    public static final String AD_RECORD_ENABLE = "ad_record_enable";
    public static final String AD_UPLOAD_ENABLE = "ad_upload_log_enable";
    public static final String AD_REPORT_DETAIL_MATCH = "ad_report_detail_match";
    public static final String AD_RECORD_TIME_OUT = "ad_record_time_out_sec";
    public static final String AD_TT_SLID_ENABLE = "ad_tt_slid_enable";
    public static final String SHIELD_VALID_TIME = "shield_valid_time";
    public static final String AD_PRLOAD_FULLSCREEN = "ad_prload_fullscreen";
    public static final String AD_CACHE_MAX_NUMBER = "ad_cache_max_number_v1";
    public static final String AD_CACHE_REQUEST_NUMBER = "ad_cache_request_number_v1";
    public static final String AD_CACHE_FIRST_NUMBER = "ad_cache_first_number_v1";
    public static final String AD_CACHE_SECOND_NUMBER = "ad_cache_second_number_v1";
    public static final String AD_CACHE_BIDDING_NUMBER = "ad_cache_bidding_number";
    public static final String FILTER_AD_UPDATE_PROBABITY = "filter_ad_update_probabity";
    public static final String AD_JLISP_JZ_TIMEOUT = "ad_jlisp_jz_timeout";
    public static final String AD_JLISP_DEBUG_150 = "ad_jlisp_debug_150";
    public static final String IGNORE_VIDEO_ALL_COUNT = "ignore_video_all_count";
    public static final String IGNORE_VIDEO_REVEAL_COUNT = "ignore_video_reveal_count";
    public static final String OFF_SCREEN_VIDEO_INTERVAL = "off_screen_video_interval";
    public static final String AD_DEFAULT_REFRESH_INTERVAL = "ad_default_refresh_interval";
    public static final String CC_SC_CLMT = "cc_sc_clmt";
    public static final String AD_LOOP_INTERVAL_TIME = "ad_loop_interval_time";
    public static final String AD_LOOP_REQ_COUNT = "ad_loop_req_count";
    public static final String AD_PALN_B_CLICK_ENABLE = "ad_plan_b_click_enable";

    /**
     * Private so the shared INSTANCE is the only object of this class.
     */
    private AdConfig() {
        super();
    }

    /** Looks up an online parameter of the host's group by key. */
    public final String getOnlineParams(String key) {
        // The group key is fetched from the host on every call rather than stored, so each lookup
        // uses the host's current group.
        return OnlineParams.getInstance().getValue(AdpHost.INSTANCE.getGroupKey(), key);
    }

    static {
        INSTANCE = new AdConfig();
    }
}

/*
 * Singleton holder of a shared Gson instance plus a Config value type. applyConfig reads the
 * Config's url as a JSON document, parses it into a DeepLinkConfigModel and passes the result to
 * applyDeepLink.
 */
package com.pelrizo.support.ad.business.util;

import com.google.gson.Gson;
import com.pelrizo.support.ad.business.model.DeepLinkConfigModel;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkSettings {
    private DeepLinkSettings() {
    }

    public static final DeepLinkSettings INSTANCE = new DeepLinkSettings();

    /**
     * One Gson instance shared by applyConfig and every getGson caller.
     */
    private static final Gson gson = new Gson();


    /**
     * Defaults are enabled true, retryCount 2, sticky and forced false, and url null until setUrl
     * is called; only the url and enabled setters store a value.
     */
    public static final class Config {
        private boolean enabled = true;
        private String url;
        private int retryCount = 2;
        private boolean sticky = false;
        private boolean forced = false;

        public boolean isForced() {
            return forced;
        }

        public String getUrl() {
            return url;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isSticky() {
            return sticky;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        // 该选项不生效
        public void setPreload(boolean preload) {
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        // 该选项不生效
        public void setTracking(boolean tracking) {
        }
    }

    /**
     * 解析并应用 DeepLink 配置
     */
    public void applyConfig(Config config) {
        Intrinsics.checkNotNullParameter(config, "config");
        config.isSticky();
        config.isEnabled();
        String url = config.getUrl();

        // url 中是 JSON 形式的 DeepLink 配置
        if (url != null) {
            // Runs only for a non-null url; malformed JSON makes Gson throw JsonSyntaxException
            // out of applyConfig.
            DeepLinkConfigModel model = gson.fromJson(url, DeepLinkConfigModel.class);
            applyDeepLink(model);
        }

        config.isForced();
        config.getRetryCount();
    }

    public final void applyDeepLink(DeepLinkConfigModel model) {
    }

    public Gson getGson() {
        return gson;
    }
}

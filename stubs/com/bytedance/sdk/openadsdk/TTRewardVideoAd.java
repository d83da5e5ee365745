/*
 * Stand-in for the Pangolin ad SDK (a closed ad service not rebuilt here): a loaded reward video,
 * of which the stand-in keeps the media extra info its request answered with.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public class TTRewardVideoAd {
    private final Map<String, Object> mediaExtraInfo;

    public TTRewardVideoAd(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }
}

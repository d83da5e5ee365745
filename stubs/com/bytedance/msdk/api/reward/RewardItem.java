/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): the outcome of a
 * reward verification, for the custom data the reward ad was loaded with.
 */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public final class RewardItem {
    private final boolean verified;
    private final Map<String, String> customData;

    public RewardItem(boolean verified, Map<String, String> customData) {
        this.verified = verified;
        this.customData = customData;
    }

    public boolean rewardVerify() {
        return verified;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}

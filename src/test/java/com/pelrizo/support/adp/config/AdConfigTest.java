/*
 * Checks that AdConfig reads online parameters only from the group set on AdpHost; a key stored
 * under another group reads as null even though OnlineParams holds it.
 */
package com.pelrizo.support.adp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrizo.support.adp.AdpHost;

import ext.data.online.params.OnlineParams;
import org.junit.Test;

import java.util.Map;

public class AdConfigTest {
    @Test
    public void onlineParamsAreReadFromTheHostGroupOnly() {
        OnlineParams.getInstance().putValues("host", Map.of(AdConfig.AD_CACHE_MAX_NUMBER, "3"));
        OnlineParams.getInstance().putValues("other", Map.of(AdConfig.AD_LOOP_REQ_COUNT, "9"));
        AdpHost.INSTANCE.setGroupKey("host");
        assertEquals("3", AdConfig.INSTANCE.getOnlineParams(AdConfig.AD_CACHE_MAX_NUMBER));
        assertNull(AdConfig.INSTANCE.getOnlineParams(AdConfig.AD_LOOP_REQ_COUNT));
    }
}

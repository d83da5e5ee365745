/*
 * Stand-in for the online-params service's loader (no registry package): load reads the app's
 * shipped asset online_params.json, a JSON object of param groups by app key, and puts the
 * app key's group into OnlineParams, as the service would after fetching it.
 */
package common.kit.base.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ext.data.online.params.OnlineParams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ConfigLoader {
    public static final String ASSET = "online_params.json";

    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String appKey) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), StandardCharsets.UTF_8)) {
            Map<String, Map<String, String>> groups =
                    new Gson().fromJson(reader, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
            Map<String, String> group = groups.get(appKey);
            if (group != null) {
                OnlineParams.getInstance().putValues(appKey, group);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ASSET, e);
        }
    }
}

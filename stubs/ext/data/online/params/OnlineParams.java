/*
 * Stand-in for the online-params service (no registry package): it holds the parameters per group
 * that ConfigLoader fills, and answers lookups from them.
 */
package ext.data.online.params;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OnlineParams {
    private static final OnlineParams INSTANCE = new OnlineParams();

    private final Map<String, Map<String, String>> groups = new ConcurrentHashMap<>();

    public static OnlineParams getInstance() {
        return INSTANCE;
    }

    /** The value of key in group, or null when the group does not have it. */
    public String getValue(String group, String key) {
        Map<String, String> values = groups.get(group);
        return values == null ? null : values.get(key);
    }

    public void putValues(String group, Map<String, String> values) {
        groups.computeIfAbsent(group, g -> new ConcurrentHashMap<>()).putAll(values);
    }
}

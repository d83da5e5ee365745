/*
 * Reads the placement asset once, groups its ad sources by adKey, then releases the callers that
 * waited for it. load parses and publishes the map under the waiting lock, and whenReady either
 * queues a block or runs it at once. getPlacement never fails: before load, or for an unknown key,
 * it gives an empty list. load needs AdEnvironment.init to have run, since it opens the asset
 * through the AppConfig context.
 */
package com.pelrizo.support.ad.base.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrizo.support.ad.base.AdEnvironment;
import com.pelrizo.support.ad.base.data.info.AdInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad placement config: the ad sources of each ad key, read from the app's asset
 * {@value #ASSET}, a JSON list of ad sources.
 */
public final class HostConfig {
    public static final String ASSET = "ad_placements.json";

    /** The ad sources of one ad key. */
    public static final class Placement {
        private final List<AdInfo> adSources;

        Placement(List<AdInfo> adSources) {
            this.adSources = adSources;
        }

        public List<AdInfo> getAdSources() {
            return adSources;
        }
    }

    /**
     * Null until load publishes it; volatile so readers outside the lock see the finished map.
     */
    private volatile Map<String, List<AdInfo>> placements;
    private final List<Runnable> waiting = new ArrayList<>();

    public boolean isReady() {
        return placements != null;
    }

    /** Reads the placements, then runs what waited for them. */
    public void load() {
        Map<String, List<AdInfo>> read = new LinkedHashMap<>();
        try (Reader reader = new InputStreamReader(
                AdEnvironment.INSTANCE.getConfig().getContext().getAssets().open(ASSET), StandardCharsets.UTF_8)) {
            List<AdInfo> sources = new Gson().fromJson(reader, new TypeToken<List<AdInfo>>() {}.getType());
            for (AdInfo source : sources) {
                // Within each key, sources keep their order from the asset, and keys keep their
                // first-seen order. Example: [a1, b1, a2] gives a to [a1, a2] and b to [b1].
                List<AdInfo> placement = read.get(source.getAdKey());
                if (placement == null) {
                    read.put(source.getAdKey(), placement = new ArrayList<>());
                }
                placement.add(source);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked, so placements stay null and the
            // waiting blocks do not run.
            throw new IllegalStateException("cannot read " + ASSET, e);
        }
        List<Runnable> ready;
        synchronized (waiting) {
            // Publishing and draining share the lock with whenReady. A block is therefore either
            // queued before this point and run below, or sees isReady true and runs itself.
            placements = read;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        // Blocks run outside the lock, on the thread that called load, so a block that calls
        // whenReady again cannot deadlock.
        for (Runnable block : ready) {
            block.run();
        }
    }

    /** Runs block now when the placements are read, else once load has read them. */
    public void whenReady(Runnable block) {
        synchronized (waiting) {
            if (!isReady()) {
                waiting.add(block);
                return;
            }
        }
        block.run();
    }

    public Placement getPlacement(String adKey) {
        Map<String, List<AdInfo>> read = placements;
        List<AdInfo> sources = read == null ? null : read.get(adKey);
        return new Placement(sources == null ? Collections.<AdInfo>emptyList() : sources);
    }
}

package com.pelbebex.client.world.chunkcacher;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_5321;

/**
 * In-memory chunk tags of the current match seed, per dimension and keyed by chunk position, so a
 * reset of the same seed can skip generating them again. Worldgen threads use it, so it is
 * concurrent.
 */
public class WorldCache {
    private static final Map<class_5321<class_1937>, Long2ObjectMap<class_2487>> CACHE = new ConcurrentHashMap<>();

    /**
     * Called when a new seed arrives, before its world is created.
     */
    public static void clearCache() {
        CACHE.clear();
    }
}

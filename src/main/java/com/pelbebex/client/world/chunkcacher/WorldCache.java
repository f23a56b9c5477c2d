package com.pelbebex.client.world.chunkcacher;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.info.player.OnlinePlayer;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMaps;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_2839;
import net.minecraft.class_2852;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * In-memory chunk tags of the current match seed, per dimension and keyed by chunk position, so a
 * reset of the same seed can skip generating them again. Worldgen threads use it, so it is
 * concurrent.
 */
public class WorldCache {
    /**
     * The outer map is concurrent and each inner map is a synchronized wrapper, because worldgen
     * threads add and read at the same time.
     */
    private static final Map<class_5321<class_1937>, Long2ObjectMap<class_2487>> CACHE = new ConcurrentHashMap<>();

    /**
     * Called when a new seed arrives, before its world is created.
     */
    public static void clearCache() {
        // Every dimension is dropped, so no tag of the previous seed can load into the new seed's
        // world.
        CACHE.clear();
    }

    /**
     * Only the worlds of a playing match are cached; replay and spectator worlds are not, so their
     * chunks never reach a reset of the match seed.
     */
    public static boolean shouldCache() {
        // No match, no replay processor, or no local player all fall to the default. In those
        // cases, not playing means no caching, while no replay and no player do not block it.
        return PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)
                && !PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)
                && !Optional.ofNullable(PelbeBexClient.LOCAL_PLAYER).map(OnlinePlayer::isSpectator).orElse(false);
    }

    /**
     * Keeps chunks still being generated (proto chunks), whose heightmaps the chunk serializer mixin
     * saves too.
     */
    public static void addChunk(class_1923 pos, class_2791 chunk, class_3218 world) {
        // Finished chunks are not kept.
        if (!(chunk instanceof class_2839)) return;
        // computeIfAbsent on the concurrent map is atomic, so two threads never create separate
        // maps for one dimension.
        CACHE.computeIfAbsent(world.method_27983(), key -> Long2ObjectMaps.synchronize(new Long2ObjectOpenHashMap<>()))
                .put(pos.method_8324(), class_2852.method_12410(world, chunk));
    }

    /**
     * A copy, so loading the chunk cannot change the cached tag.
     */
    @Nullable
    public static class_2487 getChunkNbt(class_1923 pos, class_3218 world) {
        Long2ObjectMap<class_2487> chunks = CACHE.get(world.method_27983());
        // Null when the dimension has no map yet or the chunk was never cached.
        class_2487 tag = chunks == null ? null : chunks.get(pos.method_8324());
        return tag == null ? null : tag.method_10553();
    }
}

package com.pelbebex.client.anticheat.replay.tracking;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;
import com.pelbebex.client.anticheat.replay.ReplayEntityManager;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * One other player's replay: the timelines received so far by recorded tick, and what playing
 * them changed in the replay world. Batches arrive on the socket thread (live) or the replay load
 * thread (file); playback runs on the server thread.
 */
public class OpponentPlayerTracker {

    /**
     * The first block state seen at each position before the replay changed it, for restoring.
     */
    public final Map<WorldPosIIdentifier, class_2680> blockStateCache = Maps.newConcurrentMap();

    private final UUID uuid;
    private final String name;
    /**
     * Kept sorted by tick for the range scans in moveTo. It is safe for the receiving thread to
     * fill while the server thread plays. The per-tick lists are copy-on-write for the same
     * reason.
     */
    private final NavigableMap<Integer, List<TimeLine<?>>> timeLines = new ConcurrentSkipListMap<>();
    /**
     * Block states waiting for their chunk to load. A later state for the same position replaces
     * an earlier one.
     */
    private final Map<WorldPosIIdentifier, class_2680> pendingBlockStates = Maps.newConcurrentMap();
    private final ReplayEntityManager entityManager;
    private volatile int lastTicks = 0;
    private volatile int currentTicks = 0;
    private volatile boolean active = false;

    public OpponentPlayerTracker(UUID uuid) {
        // The game profile gets an empty name.
        this(uuid, "");
    }

    public OpponentPlayerTracker(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        this.entityManager = new ReplayEntityManager(new GameProfile(uuid, name));
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public String getName() {
        return this.name;
    }

    public ReplayEntityManager getEntityManager() {
        return this.entityManager;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The number of recorded ticks received: playing up to it applies every timeline.
     */
    public int getLastTicks() {
        return this.lastTicks;
    }

    /**
     * How many recorded ticks are applied to the replay world.
     */
    public int getCurrentTicks() {
        return this.currentTicks;
    }

    /**
     * Reads the rest of a decrypted batch (after the sender's UUID): entries of
     * [int tick][byte type ordinal][the type's payload] up to the end.
     */
    public void receiveOpponentTimeLine(ByteBuffer buffer) {
        while (buffer.hasRemaining()) {
            int tick = buffer.getInt();
            // The byte indexes TimeLineType.values(), so ordinal 3 reads as BLOCK_PROGRESS. The
            // factory must consume exactly its own payload, or every later entry in the batch
            // misaligns.
            TimeLine<?> timeLine = TimeLineType.values()[buffer.get()].getFactory().getFromBytes(buffer);
            this.timeLines.computeIfAbsent(tick, t -> Lists.newCopyOnWriteArrayList()).add(timeLine);
            // Stays one past the highest tick seen: entries at ticks 0 and 40 give 41. A batch
            // that arrives late never lowers it.
            if (tick >= this.lastTicks) this.lastTicks = tick + 1;
        }
    }

    /**
     * Brings the replay world to the given number of applied ticks, on the server thread. Forward,
     * the ticks in between are played; backward, everything changed since is reset (defaultExecute)
     * and rebuilt silently from the earlier timelines of the same identifiers.
     */
    public void moveTo(MinecraftServer server, int tick, boolean testMode) {
        // Going back undoes the ticks from tick up to, but not including, currentTicks.
        if (tick < this.currentTicks) {
            Set<List<Object>> affected = Sets.newHashSet();
            for (List<TimeLine<?>> list : this.timeLines.subMap(tick, true, this.currentTicks, false).values()) {
                for (TimeLine<?> timeLine : list) {
                    // Arrays.asList gives value equality, so each (type, identifier) pair is reset
                    // only once.
                    if (affected.contains(Arrays.asList(timeLine.getType(), timeLine.getIdentifier()))) continue;
                    timeLine.runDefault(this, server);
                    for (TimeLineType type : timeLine.getType().getFactory().getInvertedTypes()) affected.add(Arrays.asList(type, timeLine.getIdentifier()));
                }
            }
            // Replays the earlier timelines of the reset pairs in tick order and silently. For
            // example, seeking from 100 to 50 with a block placed at tick 20 and broken at 80
            // resets that position, then replays tick 20.
            for (List<TimeLine<?>> list : this.timeLines.headMap(tick, false).values()) {
                for (TimeLine<?> timeLine : list) {
                    if (affected.contains(Arrays.asList(timeLine.getType(), timeLine.getIdentifier()))) timeLine.runTimeLine(this, server, true);
                }
            }
        } else {
            // Plays ticks from currentTicks up to, but not including, tick; an equal tick plays
            // nothing.
            for (List<TimeLine<?>> list : this.timeLines.subMap(this.currentTicks, true, tick, false).values()) {
                for (TimeLine<?> timeLine : list) timeLine.runTimeLine(this, server, testMode);
            }
        }
        // Tick t's own timelines are applied only once a later move passes it.
        this.currentTicks = tick;
        this.entityManager.updatePlayer();
    }

    /**
     * Forgets what was played without touching the world, for when the replay world is gone.
     */
    public void reset() {
        // The received timelines and lastTicks are kept, so playback can start again from 0.
        this.currentTicks = 0;
        this.active = false;
        this.blockStateCache.clear();
        this.pendingBlockStates.clear();
        this.entityManager.clear();
    }

    /**
     * Sets a block now if its chunk is loaded, otherwise once it is (tickBlockStateUpdate).
     */
    public void updateBlockState(MinecraftServer server, WorldPosIIdentifier identifier, class_2680 state) {
        class_3218 world = identifier.getWorld().toWorld(server);
        if (world.method_22340(identifier.getBlockPos())) {
            // Drops an older queued state so it cannot overwrite this one once the chunk loads.
            this.pendingBlockStates.remove(identifier);
            // Flag 3 updates neighbours and sends the change to clients.
            world.method_8652(identifier.getBlockPos(), state, 3);
        } else {
            this.pendingBlockStates.put(identifier, state);
        }
    }

    public void tickBlockStateUpdate(MinecraftServer server) {
        // Removing during this iteration is allowed on a concurrent map. Positions whose chunk is
        // still unloaded wait for a later tick.
        for (Map.Entry<WorldPosIIdentifier, class_2680> entry : this.pendingBlockStates.entrySet()) {
            class_3218 world = entry.getKey().getWorld().toWorld(server);
            if (world.method_22340(entry.getKey().getBlockPos())) {
                world.method_8652(entry.getKey().getBlockPos(), entry.getValue(), 3);
                this.pendingBlockStates.remove(entry.getKey());
            }
        }
    }
}

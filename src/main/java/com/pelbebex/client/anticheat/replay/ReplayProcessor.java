package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.anticheat.replay.render.BlockBreakingStack;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Plays trackers back in the integrated server: the live one of a match (its Replay's trackers)
 * or one loaded from a replay file. One tracker at a time (the target) is put into the world; the
 * replay tick advances once per server tick unless paused. Seeks and target changes are asked
 * for on the client thread and done on the server thread.
 */
public class ReplayProcessor {

    private final Map<UUID, OpponentPlayerTracker> trackers;
    @Nullable private final ReplayRecordFile recordFile;
    private volatile boolean active = false;
    private volatile boolean paused = false;
    private volatile boolean live = true;
    /**
     * True from a seek or target request until the server thread has done it. Ticking does not
     * advance meanwhile.
     */
    private volatile boolean moving = false;
    /**
     * Written by seeks and ticks on the server thread, and by setCurrentTicks from any caller.
     */
    private volatile int currentTicks = 0;
    @Nullable private volatile OpponentPlayerTracker activeTracker = null;

    /**
     * The map is shared, not copied, so a match's processor sees players added to its Replay
     * later. recordFile is null for a match's live processor.
     */
    public ReplayProcessor(Map<UUID, OpponentPlayerTracker> trackers, @Nullable ReplayRecordFile recordFile) {
        this.trackers = trackers;
        this.recordFile = recordFile;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Turning it off happens when the replay world is left, so the trackers only forget what they
     * played.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            this.activeTracker = null;
            this.moving = false;
            // The trackers stay in the map. Only what they played is reset.
            for (OpponentPlayerTracker tracker : this.trackers.values()) tracker.reset();
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Pausing leaves live mode.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        // Unpausing does not return to live mode. That needs setLive(true).
        if (paused) this.live = false;
    }

    public boolean isLive() {
        return this.live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isMoving() {
        return this.moving;
    }

    public boolean isFromReplayFile() {
        return this.recordFile != null;
    }

    public int getCurrentTicks() {
        return this.currentTicks;
    }

    public void setCurrentTicks(int currentTicks) {
        this.currentTicks = currentTicks;
    }

    public int getMaxTrackerTick() {
        int max = 0;
        // Returns 0 when there are no trackers.
        for (OpponentPlayerTracker tracker : this.trackers.values()) max = Math.max(max, tracker.getLastTicks());
        return max;
    }

    public Optional<OpponentPlayerTracker> getActiveTracker() {
        return Optional.ofNullable(this.activeTracker);
    }

    public Optional<OpponentPlayerTracker> getTracker(UUID uuid) {
        return Optional.ofNullable(this.trackers.get(uuid));
    }

    /**
     * The players that can be watched: the file's players, or the match's players with a tracker.
     */
    public Collection<BasePlayer> getPlayers() {
        // The file's player list cannot be changed through this view.
        if (this.recordFile != null) return Collections.unmodifiableList(this.recordFile.getMeta().getPlayers());
        List<BasePlayer> players = Lists.newArrayList();
        PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            for (OnlinePlayer player : match.getPlayers()) if (this.trackers.containsKey(player.getUUID())) players.add(player);
        });
        // A new list on each call. It is empty when there is no online match.
        return players;
    }

    public Collection<MatchTimeline> getTimelines() {
        if (this.recordFile != null) return this.recordFile.getMeta().getTimelines();
        return PelbeBexClient.getOnlineMatch().map(OnlineMatch::getTimelines).orElse(Collections.emptyList());
    }

    /**
     * Once per server tick: the target plays one more tick, up to the last tick received for it
     * (without a target, up to the longest tracker).
     */
    public void tickTracker(MinecraftServer server) {
        OpponentPlayerTracker tracker = this.activeTracker;
        // Example: if the target's last received tick is 200 and currentTicks is 200, ticking
        // waits until more of its timeline arrives.
        int limit = tracker != null ? tracker.getLastTicks() : this.getMaxTrackerTick();
        // While a seek is pending the tick is not advanced, so the tick the seek sets is not
        // overrun.
        if (this.paused || this.moving || this.currentTicks >= limit) return;
        this.currentTicks++;
        // Without a target the clock still advances, with nothing shown.
        if (tracker != null) tracker.moveTo(server, this.currentTicks, false);
    }

    /**
     * Changes the target; choosing the current target again turns it off. The old target's changes
     * are undone and the new one is brought silently to the current tick.
     */
    public void setActiveTracker(UUID uuid, MinecraftServer server) {
        // Set before the task is queued, so ticking stops at once rather than when the task runs.
        this.moving = true;
        server.execute(() -> {
            OpponentPlayerTracker previous = this.activeTracker, next = this.trackers.get(uuid);
            if (previous != null) {
                // The undo happens before the tracker is deactivated, so it still applies to its
                // entities.
                previous.moveTo(server, 0, true);
                previous.setActive(false);
            }
            // An unknown uuid also gives null, which leaves no target.
            this.activeTracker = previous == next ? null : next;
            if (this.activeTracker != null) {
                this.activeTracker.setActive(true);
                // Brought to the shared currentTicks, so switching players keeps the same time.
                this.activeTracker.moveTo(server, this.currentTicks, true);
            }
            this.finishMove(null);
        });
    }

    public void moveToTick(MinecraftServer server, int tick) {
        this.moveToTick(server, tick, null);
    }

    /**
     * Seeks to the tick; onDone runs on the client thread once the seek is done.
     */
    public void moveToTick(MinecraftServer server, int tick, @Nullable Runnable onDone) {
        this.moving = true;
        server.execute(() -> {
            // A negative tick clamps to 0. A tick past the end is kept, and ticking waits until
            // the timeline reaches it.
            this.currentTicks = Math.max(0, tick);
            OpponentPlayerTracker tracker = this.activeTracker;
            if (tracker != null) tracker.moveTo(server, this.currentTicks, true);
            this.finishMove(onDone);
        });
    }

    private void finishMove(@Nullable Runnable onDone) {
        // Cleared on the server thread before the client task runs, so ticking may resume before
        // onDone.
        this.moving = false;
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            // Breaking progress drawn for the old tick is cleared after every seek and target
            // change.
            if (client.field_1769 instanceof BlockBreakingStack) ((BlockBreakingStack) client.field_1769).ranked$clearAllBreakingInfo();
            if (onDone != null) onDone.run();
        });
    }
}

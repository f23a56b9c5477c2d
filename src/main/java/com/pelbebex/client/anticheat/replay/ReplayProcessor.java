package com.pelbebex.client.anticheat.replay;

import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Plays trackers back in the integrated server: the live one of a match (its Replay's trackers)
 * or one loaded from a replay file. Ticking, seeking and the replay entities come with the
 * timeline classes; while active, the replay mixins keep the world for playback only.
 */
public class ReplayProcessor {

    private final Map<UUID, OpponentPlayerTracker> trackers;
    @Nullable private final ReplayRecordFile recordFile;
    private volatile boolean active = false;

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
     * Seam: with the timeline classes, turning it off also removes what the playback spawned.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFromReplayFile() {
        return this.recordFile != null;
    }

    public Optional<OpponentPlayerTracker> getTracker(UUID uuid) {
        return Optional.ofNullable(this.trackers.get(uuid));
    }
}

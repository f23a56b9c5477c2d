package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Maps;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.crypto.SecretKey;

/**
 * The replay of one online match: the local player's recorder, one tracker per other player and
 * the processor that plays them back. The match's replay key encrypts every batch.
 */
public class Replay {

    private final SecretKey secretKey;
    /**
     * Concurrent because the live processor shares this map and reads it from the server thread
     * while players are added and removed.
     */
    private final Map<UUID, OpponentPlayerTracker> opponentTrackers = Maps.newConcurrentMap();
    /**
     * A null record file marks this as the match's live processor, fed by the shared tracker map.
     */
    private final ReplayProcessor replayProcessor = new ReplayProcessor(this.opponentTrackers, null);
    private final PersonalPlayerTracker personalPlayerTracker;

    public Replay(String replaySignedKey) {
        this(ReplayManager.createSecretKey(replaySignedKey));
    }

    /**
     * A new round: m$seed resets the match after m$countdown has set the range, so the key, the
     * players and the range carry over, while the recorded data starts fresh.
     */
    public Replay(Replay previous) {
        this(previous.secretKey);
        // Fresh trackers keep each player's uuid and name but none of the timeline received in the
        // previous round.
        for (OpponentPlayerTracker tracker : previous.opponentTrackers.values()) this.opponentTrackers.put(tracker.getUuid(), new OpponentPlayerTracker(tracker.getUuid(), tracker.getName()));
        // The range is copied because the countdown that set it ran before this replay existed.
        this.personalPlayerTracker.setRange(previous.personalPlayerTracker.getRange());
    }

    private Replay(SecretKey secretKey) {
        this.secretKey = secretKey;
        this.personalPlayerTracker = new PersonalPlayerTracker(secretKey);
    }

    public ReplayProcessor getReplayProcessor() {
        return this.replayProcessor;
    }

    public PersonalPlayerTracker getPersonalPlayerTracker() {
        return this.personalPlayerTracker;
    }

    /**
     * Whether the local player's own play is recorded now: while the match this replay belongs to
     * runs unblocked, for a player (not a spectator) within a recording range, and not while its
     * replay plays back.
     */
    public boolean isTracking() {
        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        // The identity check stops a replay left from an earlier round from recording once the
        // match holds a newer one.
        return match != null && match.getReplay() == this && match.getStatus() == MatchStatus.RUNNING && !match.shouldBlockBehaviors()
                && this.personalPlayerTracker.getRange() > 0 && !this.replayProcessor.isActive()
                && PelbeBexClient.LOCAL_PLAYER != null && !PelbeBexClient.LOCAL_PLAYER.isSpectator();
    }

    public SecretKey getSecretKey() {
        return this.secretKey;
    }

    /**
     * The local player gets no tracker: their own play is recorded by the personal tracker.
     */
    public void addOpponentPlayer(OnlinePlayer player) {
        // putIfAbsent keeps an existing tracker and its received data when the same player is
        // added again.
        if (!player.isMe()) this.opponentTrackers.putIfAbsent(player.getUUID(), new OpponentPlayerTracker(player.getUUID(), player.getNickname()));
    }

    public void removeOpponentPlayer(OnlinePlayer player) {
        // The tracker goes, together with everything it received for that player.
        this.opponentTrackers.remove(player.getUUID());
    }

    public Optional<OpponentPlayerTracker> getOpponentPlayerTracker(UUID uuid) {
        return Optional.ofNullable(this.opponentTrackers.get(uuid));
    }
}

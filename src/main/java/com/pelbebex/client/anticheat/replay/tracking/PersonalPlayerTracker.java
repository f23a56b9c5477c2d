package com.pelbebex.client.anticheat.replay.tracking;

import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.UUIDUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.SecretKey;

import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/**
 * Records the local player's own play in a match and uploads it to the server (p$replay), which
 * relays it to the others (m$replay) and keeps it for the match's replay. Timelines come from the
 * server thread and, for block breaking progress, the client thread.
 */
public class PersonalPlayerTracker {

    /**
     * Pending timelines are uploaded every second, so others watch about a second behind.
     */
    private static final int UPLOAD_INTERVAL = 20;

    private final SecretKey secretKey;
    /**
     * Radius in blocks around the local player within which events are recorded; 0 records
     * nothing.
     */
    private volatile int range = 0;
    /**
     * Counts tickTracker calls; each entry is stamped with the current value.
     */
    private volatile int ticks = 0;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public PersonalPlayerTracker(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public int getRange() {
        return this.range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    /**
     * Queues the timeline at the current tick as [int tick][byte type ordinal][payload].
     */
    public synchronized void addTimeLine(TimeLine<?> timeLine) {
        ByteBuffer payload = timeLine.toBytes();
        // 5 bytes hold the int tick and the ordinal byte, so a 10-byte payload makes a 15-byte
        // entry. The payload must start at position 0, as toBytes returns it.
        ByteBuffer entry = ByteBuffer.allocate(5 + payload.remaining()).putInt(this.ticks).put((byte) timeLine.getType().ordinal()).put(payload);
        this.pending.write(entry.array(), 0, entry.position());
    }

    public void tickTracker() {
        // The count is raised first, so uploads happen after ticks 20, 40 and so on, never at tick
        // 0.
        if (++this.ticks % UPLOAD_INTERVAL == 0) this.uploadTimeLineBatch();
    }

    public void uploadTimeLineBatch() {
        String batch = this.createBatch();
        if (batch != null) SocketInstance.getInstance().emit("p$replay", batch);
    }

    /**
     * Takes the pending timelines as one batch: the sender's UUID and the entries, encrypted with
     * the match's key, in Base64. Null when nothing is pending.
     */
    @Nullable
    public synchronized String createBatch() {
        if (this.pending.size() == 0) return null;
        UUID uuid = UUIDUtils.fromString(class_310.method_1551().method_1548().method_1673());
        byte[] entries = this.pending.toByteArray();
        // Cleared under the lock, so each entry goes into exactly one batch.
        this.pending.reset();
        // The first 16 bytes carry the sender's UUID, ahead of the entries that
        // receiveOpponentTimeLine reads.
        ByteBuffer plain = ByteBuffer.allocate(16 + entries.length).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).put(entries);
        try {
            return Base64.getEncoder().encodeToString(ReplayManager.encryptByteBuffer(this.secretKey, plain.array()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Records a mob being hurt, with its world, recorded id and attacker id, and replays only the
 * visible effect. method_8421 is called with the byte 2 for the hurt mob, if the entity manager
 * holds it. The replayed player target swings when the attacker is not among the manager's
 * entities. Test mode skips all of this, and undoing does nothing.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.ReplayEntityManager;
import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.render.ReplayPlayerEntity;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.class_1297;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * A mob hurt, and by whom (-1: nothing). Only the hurt animation is replayed.
 */
public class EntityDamageTimeLine extends TimeLine<Integer> {

    private final WorldTypes world;
    /**
     * attackerId is -1 when the builder was given no attacker; both ids are entity ids from
     * recording.
     */
    private final int entityId, attackerId;

    protected EntityDamageTimeLine(WorldTypes world, int entityId, int attackerId) {
        super(TimeLineType.ENTITY_DAMAGE);
        this.world = world;
        this.entityId = entityId;
        this.attackerId = attackerId;
    }

    /**
     * An attacker that is not one of the replay's mobs was the recorded player, who swings.
     */
    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // In test mode neither the hurt effect nor the swing is produced.
        if (testMode) return;
        ReplayEntityManager manager = playerTracker.getEntityManager();
        // A mob that is not in the manager, because it was never added or was already removed,
        // gets no effect.
        manager.getEntity(this.entityId).ifPresent(entity -> this.world.toWorld(server).method_8421(entity, (byte) 2));
        ReplayEntityTracker<ReplayPlayerEntity> player = manager.getPlayerTracker();
        // All three must hold: a real attacker, one the manager doesn't know, and a visible
        // player. For example, attacker 42 with no managed entity 42 makes the player swing, while
        // attacker -1 never does.
        if (this.attackerId != -1 && !manager.getEntity(this.attackerId).isPresent() && player.isVisible())
            player.getTarget().method_6104(player.getTarget().method_6058());
    }

    @Override
    public Integer getIdentifier() {
        return this.entityId;
    }

    @Override
    public ByteBuffer toBytes() {
        // Nine bytes: one world byte and two ints.
        ByteBuffer buffer = ByteBuffer.allocate(9).put((byte) this.world.ordinal()).putInt(this.entityId).putInt(this.attackerId);
        buffer.flip();
        return buffer;
    }

    public static class EntityDamageTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private int entityId;
        /**
         * Starts at -1, so a record built without setAttacker has no attacker.
         */
        private int attackerId = -1;

        public EntityDamageTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityDamageTimeLineBuilder setEntity(class_1297 entity) {
            this.entityId = entity.method_5628();
            return this;
        }

        public EntityDamageTimeLineBuilder setAttacker(@Nullable class_1297 attacker) {
            // A null attacker becomes -1; otherwise its id is read from the live entity.
            this.attackerId = attacker == null ? -1 : attacker.method_5628();
            return this;
        }

        @Override
        public EntityDamageTimeLine build() {
            return new EntityDamageTimeLine(world, entityId, attackerId);
        }
    }

    public static class EntityDamageTimeLineFactory implements TimeLineFactorySingleton<Integer> {

        public static final EntityDamageTimeLineFactory INSTANCE = new EntityDamageTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Only this type is listed as inverted.
            return new TimeLineType[]{TimeLineType.ENTITY_DAMAGE};
        }

        @Override
        public EntityDamageTimeLineBuilder getBuilder() {
            return new EntityDamageTimeLineBuilder();
        }

        @Override
        public EntityDamageTimeLine getFromBytes(ByteBuffer buffer) {
            // Arguments are evaluated left to right, so the reads match toBytes' order: world
            // byte, entity id, attacker id.
            return new EntityDamageTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.getInt());
        }

        /**
         * An animation leaves nothing to undo.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Integer identifier) {
        }
    }
}

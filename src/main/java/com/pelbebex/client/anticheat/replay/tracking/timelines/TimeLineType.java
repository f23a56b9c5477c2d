/*
 * Binds each kind of recorded event to the factory that decodes, builds and undoes it.
 * PersonalPlayerTracker writes a constant's ordinal as one byte before each entry's payload.
 * OpponentPlayerTracker reads that byte back, indexes values() with it and hands the rest of the
 * buffer to that factory's getFromBytes. When seeking back, OpponentPlayerTracker.moveTo asks the
 * factory of each timeline's type for getInvertedTypes to decide which earlier entries to replay,
 * and TimeLine.runDefault casts the same factory to its identifier type to undo the change.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines;

import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockBreakTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockProgressTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon.CrystalDestroyTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon.DragonHealthTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon.DragonPositionTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityAddTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityDamageTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveLookTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMovePosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.ItemEquipTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.projectile.ItemEntityTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.projectile.ProjectileEntityTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPoseTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPositionLookTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPositionPosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPositionTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerRideTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerSpawnTimeLine;

import java.util.function.Supplier;

/**
 * Every timeline type, bound to its factory. The ordinal is written before each entry in replay
 * batches, so the declaration order is part of the file format: append new types at the end.
 * The factories are looked up lazily, so enum and factory initialisation do not depend on each other.
 */
public enum TimeLineType {
    /**
     * BLOCK_BREAK is ordinal 0, so an entry whose type byte is 0 goes to BlockBreakTimeLine's
     * factory; counting down, BLOCK_PROGRESS is 3 and PLAYER_REMOVE is 22. The byte is read back
     * signed, so ordinals must stay within 0 to 127 for the values() lookup to work.
     */
    BLOCK_BREAK(() -> BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE),
    BLOCK_UPDATE(() -> BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE),
    /**
     * BLOCK_REMOVE, ordinal 2, has no undo of its own: its factory borrows the inverted types and
     * defaultExecute of BLOCK_BREAK.
     */
    BLOCK_REMOVE(() -> BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE),
    /**
     * BLOCK_PROGRESS, ordinal 3, only draws an overlay, so its factory lists itself as its sole
     * inverted type and its undo just clears the overlay.
     */
    BLOCK_PROGRESS(() -> BlockProgressTimeLine.BlockProgressTimeLineFactory.INSTANCE),
    CRYSTAL_DESTROY(() -> CrystalDestroyTimeLine.CrystalDestroyTimeLineFactory.INSTANCE),
    DRAGON_HEALTH(() -> DragonHealthTimeLine.DragonHealthTimeLineFactory.INSTANCE),
    DRAGON_POSITION(() -> DragonPositionTimeLine.DragonPositionTimeLineFactory.INSTANCE),
    ENTITY_ADD(() -> EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE),
    ENTITY_DAMAGE(() -> EntityDamageTimeLine.EntityDamageTimeLineFactory.INSTANCE),
    ENTITY_MOVE(() -> EntityMoveTimeLine.EntityMoveTimeLineFactory.INSTANCE),
    ENTITY_MOVE_POS(() -> EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE),
    ENTITY_MOVE_LOOK(() -> EntityMoveLookTimeLine.EntityMoveLookTimeLineFactory.INSTANCE),
    ENTITY_REMOVE(() -> EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE),
    ITEM_EQUIP(() -> ItemEquipTimeLine.ItemEquipTimeLineFactory.INSTANCE),
    ITEM_ENTITY(() -> ItemEntityTimeLine.ItemEntityTimeLineFactory.INSTANCE),
    PROJECTILE_ENTITY(() -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE),
    /**
     * PLAYER_SPAWN starts the run of player types; PLAYER_POSE and PLAYER_RIDE sit among them here
     * but are left out of PLAYER_GROUP below.
     */
    PLAYER_SPAWN(() -> PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE),
    PLAYER_POSITION(() -> PlayerPositionTimeLine.PlayerPositionTimeLineFactory.INSTANCE),
    PLAYER_POSITION_POS(() -> PlayerPositionPosTimeLine.PlayerPositionPosTimeLineFactory.INSTANCE),
    PLAYER_POSITION_LOOK(() -> PlayerPositionLookTimeLine.PlayerPositionLookTimeLineFactory.INSTANCE),
    PLAYER_POSE(() -> PlayerPoseTimeLine.PlayerPoseTimeLineFactory.INSTANCE),
    PLAYER_RIDE(() -> PlayerRideTimeLine.PlayerRideTimeLineFactory.INSTANCE),
    PLAYER_REMOVE(() -> PlayerRemoveTimeLine.PlayerRemoveTimeLineFactory.INSTANCE);

    /**
     * Entities added by the recording (mobs, items, projectiles) are undone by removing them.
     */
    public static final TimeLineType[] ENTITY_GROUP = {ENTITY_ADD, ENTITY_MOVE, ENTITY_MOVE_POS, ENTITY_MOVE_LOOK, ENTITY_REMOVE, ITEM_ENTITY, PROJECTILE_ENTITY};
    /**
     * Where the replayed player is and whether it is shown; all share the PLAYER_POSITION identifier.
     */
    public static final TimeLineType[] PLAYER_GROUP = {PLAYER_SPAWN, PLAYER_POSITION, PLAYER_POSITION_POS, PLAYER_POSITION_LOOK, PLAYER_REMOVE};

    /**
     * Held as a Supplier rather than as the factory: a lambda that names a nested factory's
     * INSTANCE is only run, and that class only initialised, on the first getFactory call.
     */
    private final Supplier<TimeLineFactorySingleton<?>> factory;

    TimeLineType(Supplier<TimeLineFactorySingleton<?>> factory) {
        this.factory = factory;
    }

    /**
     * Runs the supplier on every call, and each supplier returns the same static INSTANCE, so each
     * type always yields one factory object. Called once per decoded entry and one or more times
     * per timeline while seeking back.
     */
    public TimeLineFactorySingleton<?> getFactory() {
        return this.factory.get();
    }
}

/*
 * Checks that every timeline kind reads back from its bytes exactly as written. assertRoundTrip
 * serializes a timeline, parses it through the factory its type names, and compares type,
 * identifier and the re-serialized bytes. A sentinel byte placed after the record catches a reader
 * that consumes a different number of bytes than the writer wrote, which would misalign the
 * records that follow it in a batch. The block test also fixes which block states
 * BlockUpdateTimeLine.getUpdateType records for placements and for world updates.
 */
package com.pelbebex.client.anticheat.replay;

import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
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
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;

import static com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine.EventType.PLACE;
import static com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine.EventType.UPDATE;
import static org.junit.jupiter.api.Assertions.*;

/** Each timeline family, built as the recording hooks build it, reads back from its bytes as written. */
class TimeLineBytesTest {
    /**
     * Fractional, negative and four-digit coordinates, so a field written with less precision or
     * the wrong sign would not read back equal.
     */
    static final class_1160 POS = new class_1160(12.5F, -3.25F, 1000.75F);

    /** The reader takes exactly the written bytes and gives the same timeline back. */
    static void assertRoundTrip(TimeLine<?> timeLine) {
        ByteBuffer bytes = timeLine.toBytes();
        // Only a duplicate of bytes is copied, so bytes keeps its position for the final
        // comparison. The byte 42 follows as the sentinel.
        ByteBuffer buffer = ByteBuffer.allocate(bytes.remaining() + 1).put(bytes.duplicate()).put((byte) 42);
        buffer.flip();
        TimeLine<?> read = timeLine.getType().getFactory().getFromBytes(buffer);
        // A reader that takes too few bytes leaves a record byte here instead of 42. One that
        // takes too many either consumes the sentinel or throws BufferUnderflowException.
        assertEquals(42, buffer.get(), timeLine.getType() + " reads another length than it writes");
        assertEquals(timeLine.getType(), read.getType());
        assertEquals(timeLine.getIdentifier(), read.getIdentifier());
        // ByteBuffer.equals compares remaining bytes, and bytes is still unread, so this compares
        // both full encodings.
        assertEquals(bytes, read.toBytes(), timeLine.getType().toString());
    }

    @Test
    void blockTimeLines() {
        class_2338 pos = new class_2338(-1234, 70, 5678);
        BlockUpdateTimeLine update = BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.END).setPosition(pos)
                .setBlock(class_2246.field_10036.method_9564()).setDataValue((byte) 1).build();
        assertRoundTrip(update);
        assertRoundTrip(BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.NETHER).setPosition(pos).build());
        assertRoundTrip(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.OVERWORLD).setPosition(pos).build());
        assertRoundTrip(BlockProgressTimeLine.BlockProgressTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.NETHER).setPosition(pos).setProgress((byte) 7).build());
        // The negative x of -1234 and the z of 5678 survive the builder unchanged.
        assertEquals(-1234, update.getBlockPos().method_10263());
        assertEquals(5678, update.getBlockPos().method_10260());

        // Placements track only fluids; world updates track air, fire and portals, not flowing fluids.
        class_2680 fluid = new class_2404().method_9564(), stone = new class_2248().method_9564();
        assertEquals(BlockUpdateTimeLine.UpdateEvent.FLUID, BlockUpdateTimeLine.getUpdateType(PLACE, fluid));
        assertNull(BlockUpdateTimeLine.getUpdateType(PLACE, stone));
        assertEquals(BlockUpdateTimeLine.UpdateEvent.AIR, BlockUpdateTimeLine.getUpdateType(UPDATE, class_2246.field_10124.method_9564()));
        assertEquals(BlockUpdateTimeLine.UpdateEvent.FIRE, BlockUpdateTimeLine.getUpdateType(UPDATE, class_2246.field_10036.method_9564()));
        assertNull(BlockUpdateTimeLine.getUpdateType(UPDATE, fluid));
        // For an UPDATE of a portal state, the PORTAL event encodes the byte 1.
        assertEquals(1, BlockUpdateTimeLine.UpdateEvent.PORTAL.getByte(UPDATE, new class_2423().method_9564()));
    }

    @Test
    void dragonTimeLines() {
        assertRoundTrip(DragonPositionTimeLine.DragonPositionTimeLineFactory.INSTANCE.getBuilder().setPosition(POS).setYaw(90.5F).setPitch(-12F).build());
        assertRoundTrip(DragonHealthTimeLine.DragonHealthTimeLineFactory.INSTANCE.getBuilder().setHealth(137).build());
        assertRoundTrip(CrystalDestroyTimeLine.CrystalDestroyTimeLineFactory.INSTANCE.getBuilder().setDestroyIndex((byte) 9).build());
    }

    @Test
    void entityTimeLines() {
        // Two entities built with a null world serve as victim and attacker.
        class_1297 zombie = new class_1542(null, 0, 0, 0, class_1799.field_8037), attacker = new class_1542(null, 0, 0, 0, class_1799.field_8037);
        assertRoundTrip(EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.NETHER).setPosition(POS).setYaw(1F).setPitch(2F)
                .setEntityId(301).setEntityTypeId(54).setItemId(812).build());
        assertRoundTrip(EntityMoveTimeLine.EntityMoveTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.END).setPosition(POS).setYaw(3F).setPitch(4F).setEntityId(302).build());
        assertRoundTrip(EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.END).setPosition(POS).setEntityId(303).build());
        assertRoundTrip(EntityMoveLookTimeLine.EntityMoveLookTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.END).setYaw(5F).setPitch(6F).setEntityId(304).build());
        assertRoundTrip(EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.NETHER).setEntityId(305).setDeath(true).build());
        EntityDamageTimeLine damage = EntityDamageTimeLine.EntityDamageTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.OVERWORLD).setEntity(zombie).setAttacker(attacker).build();
        assertRoundTrip(damage);
        // A damage timeline is identified by the victim's entity id.
        assertEquals(zombie.method_5628(), damage.getIdentifier());
        // A hit without an attacker is recorded too.
        assertRoundTrip(EntityDamageTimeLine.EntityDamageTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.OVERWORLD).setEntity(zombie).setAttacker(null).build());
    }

    @Test
    void itemTimeLines() {
        assertRoundTrip(ItemEquipTimeLine.ItemEquipTimeLineFactory.INSTANCE.getBuilder().setSlot((byte) 5).setItem(class_1802.field_8477).setEnchanted(true).build());
        assertRoundTrip(ItemEntityTimeLine.ItemEntityTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.NETHER).setPosition(POS).setVelocity(new class_243(0.1, -0.2, 0.3))
                .setPitch(7F).setYaw(8F).setEntityId(306).setItem(class_1802.field_8695).build());
        class_1676 arrow = new class_1676(class_1299.field_6122, new class_3218()) {};
        arrow.method_5814(1.5, 2.5, 3.5);
        arrow.method_18799(new class_243(0.5, 0.25, -1));
        // getFromEntity takes its values from the entity the two calls above have positioned and
        // set moving.
        ProjectileEntityTimeLine shot = ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(arrow, ProjectileEntityTimeLine.SoundPlayType.SHOOT_ARROW).build();
        assertRoundTrip(shot);
        assertEquals(arrow.method_5628(), shot.getIdentifier());
        // A fireball's power replaces its velocity.
        assertRoundTrip(ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(arrow, ProjectileEntityTimeLine.SoundPlayType.EMPTY).setVelocity(0.01, 0.02, 0.03).build());
    }

    @Test
    void playerTimeLines() {
        assertRoundTrip(PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.getBuilder().setPosition(POS).setYaw(9F).setWorld(WorldTypes.END).setPitch(10F).build());
        assertRoundTrip(PlayerPositionTimeLine.PlayerPositionTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.NETHER).setPosition(POS).setYaw(11F).setPitch(12F).build());
        assertRoundTrip(PlayerPositionPosTimeLine.PlayerPositionPosTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.NETHER).setPosition(POS).build());
        assertRoundTrip(PlayerPositionLookTimeLine.PlayerPositionLookTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.NETHER).setYaw(13F).setPitch(14F).build());
        // The pose, ride and remove timelines carry single flags or bytes, so these checks mostly
        // catch length mismatches.
        assertRoundTrip(PlayerPoseTimeLine.PlayerPoseTimeLineFactory.INSTANCE.getBuilder().setPose((byte) 5).build());
        assertRoundTrip(PlayerRideTimeLine.PlayerRideTimeLineFactory.INSTANCE.getBuilder().setRiding(true).build());
        assertRoundTrip(PlayerRemoveTimeLine.PlayerRemoveTimeLineFactory.INSTANCE.getBuilder().setDeath(true).setWorld(WorldTypes.END).build());
    }
}

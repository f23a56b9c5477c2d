/*
 * Records what sits in one equipment slot of the tracked player as a numeric item id plus an
 * enchanted flag, and replays it by building a fresh stack and equipping it. Entries are keyed by
 * the slot byte, so the factory's reset receives a slot and puts field_8037 there. Each entry
 * packs into 6 bytes that getFromBytes reads back in the same order. Only the item type and the
 * flag survive recording; nothing else about the stack is stored.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.item;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;

import java.nio.ByteBuffer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.server.MinecraftServer;

/**
 * What the player holds or wears in an equipment slot (by EquipmentSlot ordinal), and whether it
 * glints.
 */
public class ItemEquipTimeLine extends TimeLine<Byte> {

    private final byte slot;
    private final int itemId;
    private final boolean enchanted;

    protected ItemEquipTimeLine(byte slot, int itemId, boolean enchanted) {
        super(TimeLineType.ITEM_EQUIP);
        this.slot = slot;
        this.itemId = itemId;
        this.enchanted = enchanted;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // A new stack is made from the item that method_7875 returns for the stored id, so stack
        // count and other data from the recorded stack are not reproduced.
        class_1799 stack = new class_1799(class_1792.method_7875(this.itemId));
        // The recorded enchantments themselves are not kept, so every enchanted stack replays with
        // just field_9105 at level 1.
        if (this.enchanted) stack.method_7978(class_1893.field_9105, 1);
        playerTracker.getEntityManager().equipPlayer(this.slot, stack);
    }

    @Override
    public Byte getIdentifier() {
        // The slot is the key, and it is the value defaultExecute later receives as its
        // identifier.
        return this.slot;
    }

    @Override
    public ByteBuffer toBytes() {
        // 6 bytes: 1 for the slot, 4 for the item id, 1 for the flag as 1 or 0.
        ByteBuffer buffer = ByteBuffer.allocate(6).put(this.slot).putInt(this.itemId).put((byte) (this.enchanted ? 1 : 0));
        buffer.flip();
        return buffer;
    }

    public static class ItemEquipTimeLineBuilder implements TimeLineBuilder {

        private byte slot;
        private int itemId;
        private boolean enchanted;

        public ItemEquipTimeLineBuilder setSlot(byte slot) {
            this.slot = slot;
            return this;
        }

        public ItemEquipTimeLineBuilder setItem(class_1792 item) {
            // Stores the item's numeric id from method_7880; runTimeLine passes that id to
            // method_7875 to get an item back.
            this.itemId = class_1792.method_7880(item);
            return this;
        }

        public ItemEquipTimeLineBuilder setEnchanted(boolean enchanted) {
            this.enchanted = enchanted;
            return this;
        }

        @Override
        public ItemEquipTimeLine build() {
            return new ItemEquipTimeLine(slot, itemId, enchanted);
        }
    }

    public static class ItemEquipTimeLineFactory implements TimeLineFactorySingleton<Byte> {

        public static final ItemEquipTimeLineFactory INSTANCE = new ItemEquipTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Only this type is listed, unlike the entity types, which return the shared
            // ENTITY_GROUP array.
            return new TimeLineType[]{TimeLineType.ITEM_EQUIP};
        }

        @Override
        public ItemEquipTimeLineBuilder getBuilder() {
            return new ItemEquipTimeLineBuilder();
        }

        @Override
        public ItemEquipTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads slot, item id and flag in the order toBytes wrote them; any nonzero flag byte
            // means enchanted.
            return new ItemEquipTimeLine(buffer.get(), buffer.getInt(), buffer.get() != 0);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Byte identifier) {
            // Resets the identifier's slot by equipping field_8037 there.
            playerTracker.getEntityManager().equipPlayer(identifier, class_1799.field_8037);
        }
    }
}

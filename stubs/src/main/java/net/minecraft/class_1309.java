// Stand-in for Minecraft 1.16.1's LivingEntity (class_1309): plain; its health, equipment and attributes.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private float health = 20.0F;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public float field_6241;
    private class_1268 swingingHand;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    class_1309() {
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public float method_6032() {
        return this.health;
    }

    public boolean method_29504() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !this.field_5988 && this.health > 0.0F;
    }

    @Override
    public float method_5791() {
        return this.field_6241;
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        this.equipment.put(slot, stack);
    }

    public class_1799 method_6118(class_1304 slot) {
        return this.equipment.getOrDefault(slot, class_1799.field_8037);
    }

    @Override
    public void method_5847(float headYaw) {
        this.field_6241 = headYaw;
    }

    public void method_6104(class_1268 hand) {
        this.swingingHand = hand;
    }

    /**
     * No item is ever being used in the stand-in, so the active hand is the main hand.
     */
    public class_1268 method_6058() {
        return class_1268.field_5808;
    }

    public class_1799 method_6047() {
        return this.equipment.getOrDefault(class_1304.field_6173, class_1799.field_8037);
    }

    /**
     * Nothing blocks the view in the stand-in worlds; an entity in another world is never seen.
     */
    public boolean method_6057(class_1297 entity) {
        return entity.field_6002 == this.field_6002;
    }

    public class_1324 method_5996(class_1320 attribute) {
        return this.attributes.computeIfAbsent(attribute, class_1324::new);
    }
}

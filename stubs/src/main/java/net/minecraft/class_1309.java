// Stand-in for Minecraft 1.16.1's LivingEntity (class_1309): plain; its health, equipment and attributes. It
// does not move by itself.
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

    @Override
    public void method_5773() {
        super.method_5773();
        this.method_6007();
    }

    public void method_6007() {
        this.method_6091(class_243.field_1353);
    }

    public void method_6091(class_243 movementInput) {
    }

    /**
     * Nothing blocks or armours a hit here, and sources carry no attacker; the locals are the game's, which
     * LivingEntityMixin captures at the end.
     */
    public boolean method_5643(class_1282 source, float amount) {
        float originalAmount = amount;
        boolean blocked = false;
        float blockedAmount = 0.0F;
        boolean hurt = !this.method_29504();
        class_1297 attacker = null;
        if (hurt) {
            // Each hit lands in full; the game's hurt cooldown does not apply here.
            this.method_6033(this.method_6032() - amount);
            if (this.method_29504()) this.method_6078(source);
        }
        boolean damaged = hurt;
        return damaged;
    }

    public void method_5768() {
        this.method_5643(class_1282.field_5849, Float.MAX_VALUE);
    }

    public void method_6078(class_1282 source) {
        this.method_18380(class_4050.field_18082);
    }

    public void method_6033(float health) {
        // Not clamped here, unlike the game; after method_5768, health is about 20 - 3.4e38.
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
        // Any attribute gets an instance here; the game gives null for one the entity lacks.
        return this.attributes.computeIfAbsent(attribute, class_1324::new);
    }
}

// Stand-in for Minecraft 1.16.1's Entity (class_1297): plain; its type, id, UUID, world, chunk coordinates, position
// (and the previous one, that a frame interpolates from), rotation, velocity, pose and vehicle. (G) recalled name:
// method_22862 resetPosition.
package net.minecraft;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_2165 {
    public class_1937 field_6002;
    public int field_6024;
    public int field_5980;
    private class_243 pos = new class_243(0, 0, 0);
    private static final AtomicInteger MAX_ENTITY_ID = new AtomicInteger();
    private final class_1299<?> type;
    private final int entityId = MAX_ENTITY_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private class_243 velocity = new class_243(0, 0, 0);
    public float field_6031;
    public float field_5965;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    public boolean field_5988;
    public int field_6012;
    private class_4050 pose = class_4050.values()[0];
    private class_1297 vehicle;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
    }

    class_1297() {
        this(null, null);
    }

    public class_1937 method_5770() {
        return this.field_6002;
    }

    public double method_23317() {
        return this.pos.field_1352;
    }

    public double method_23318() {
        return this.pos.field_1351;
    }

    public double method_23321() {
        return this.pos.field_1350;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(this.pos.field_1352), (int) Math.floor(this.pos.field_1351), (int) Math.floor(this.pos.field_1350));
    }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    /** The previous position, as the client world sets it before each tick (the stand-in has no lastRender fields). */
    public void method_22862(double x, double y, double z) {
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
    }

    public class_2168 method_5671() {
        class_3218 world = this.field_6002 instanceof class_3218 ? (class_3218) this.field_6002 : null;
        // Rotation, name and display name are null or empty here and the permission level is 0,
        // where the game passes the entity's own.
        return new class_2168(this, new class_243(this.method_23317(), this.method_23318(), this.method_23321()), null, world, 0, "", null, world == null ? null : world.method_8503(), this);
    }

    @Override
    public void method_9203(class_2561 message, UUID sender) {
    }

    protected void method_5825() {
    }

    public class_1299<?> method_5864() {
        return this.type;
    }

    public int method_5628() {
        return this.entityId;
    }

    public UUID method_5667() {
        return this.uuid;
    }

    // (G) recalled name: setUuid.
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_243 method_19538() {
        return this.pos;
    }

    public class_243 method_18798() {
        return this.velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public float method_5791() {
        return 0.0F;
    }

    public float method_5739(class_1297 entity) {
        double dx = this.method_23317() - entity.method_23317(), dy = this.method_23318() - entity.method_23318(), dz = this.method_23321() - entity.method_23321();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean method_5805() {
        return !this.field_5988;
    }

    public void method_5650() {
        this.field_5988 = true;
    }

    public net.minecraft.server.MinecraftServer method_5682() {
        return this.field_6002 == null ? null : this.field_6002.method_8503();
    }

    public Iterable<class_1799> method_5877() {
        return Collections.emptyList();
    }

    /**
     * No sound is played here.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.method_5814(x, y, z);
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
        this.field_6031 = yaw;
        this.field_5965 = pitch;
    }

    /**
     * Without interpolation here: the entity is placed at once.
     */
    public void method_5759(double x, double y, double z, float yaw, float pitch, int interpolationSteps, boolean interpolate) {
        this.method_5814(x, y, z);
        this.field_6031 = yaw;
        this.field_5965 = pitch;
    }

    public void method_5847(float headYaw) {
    }

    public void method_18800(double x, double y, double z) {
        this.method_18799(new class_243(x, y, z));
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
    }

    public boolean method_5765() {
        return this.vehicle != null;
    }

    public boolean method_5873(class_1297 entity, boolean force) {
        if (entity == this.vehicle || entity == this) return false;
        // No passenger list is kept on the vehicle and no ride or loop checks are made, unlike the
        // game.
        this.vehicle = entity;
        return true;
    }

    public void method_5848() {
        this.vehicle = null;
    }

    /**
     * Empty here, where the game's tick runs the entity's base tick.
     */
    public void method_5773() {
    }

    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        // The game also moves the previous yaw and pitch and tells the vehicle; here only yaw and
        // pitch change.
        this.field_6031 += (float) (cursorDeltaX * 0.15);
        this.field_5965 = Math.max(-90.0F, Math.min(90.0F, this.field_5965 + (float) (cursorDeltaY * 0.15)));
    }

    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    // (G) recalled name: getPose.
    public class_4050 method_18376() {
        return this.pose;
    }
}

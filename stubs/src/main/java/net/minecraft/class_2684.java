// Stand-in for Minecraft 1.16.1's EntityS2CPacket (class_2684): a relative entity move; the entity id only.
package net.minecraft;

public class class_2684 implements class_2596<Object> {
    protected int field_12310;

    public class_2684(int entityId) {
        this.field_12310 = entityId;
    }
}

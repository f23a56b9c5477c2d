// Stand-in for Minecraft 1.16.1's EntityPositionS2CPacket (class_2777): an entity's id and absolute position.
package net.minecraft;

public class class_2777 implements class_2596<Object> {
    private final int id;
    private final class_243 pos;

    public class_2777(class_1297 entity) {
        this.id = entity.method_5628();
        this.pos = entity.method_19538();
    }
}

// Stand-in for Minecraft 1.16.1's PosAndRot (class_4462): a position with a yaw and pitch (getYaw and getPitch are
// plain names here).
package net.minecraft;

public class class_4462 {
    private final class_243 pos;
    private final float yaw;
    private final float pitch;

    public class_4462(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_21702() {
        return this.pos;
    }

    public float getYaw() {
        return this.yaw;
    }

    public float getPitch() {
        return this.pitch;
    }
}

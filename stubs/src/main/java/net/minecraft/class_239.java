// Stand-in for Minecraft 1.16.1's HitResult (class_239): where something hit and of which kind.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 field_1329;

    protected class_239(class_243 pos) {
        this.field_1329 = pos;
    }

    public abstract class_239.class_240 method_17783();

    public enum class_240 {
        field_1333, field_1332, field_1331
    }
}

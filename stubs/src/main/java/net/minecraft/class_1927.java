// Stand-in for Minecraft 1.16.1's Explosion (class_1927): plain; its world, kind and the blocks it affects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1927 {
    private final class_1937 field_9187;
    private final class_1297 entity;
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final boolean createFire;
    private final class_1927.class_4179 field_9184;
    private final List<class_2338> field_9188;

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, boolean createFire, class_1927.class_4179 destructionType, List<class_2338> affectedBlocks) {
        this.field_9187 = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.createFire = createFire;
        this.field_9184 = destructionType;
        this.field_9188 = new ArrayList<>(affectedBlocks);
    }

    /**
     * Unless the explosion destroys nothing, its affected blocks become air.
     */
    public void method_8350(boolean particles) {
        if (this.field_9184 == class_4179.field_18685) return;
        // Only air is set here; the game also drops the blocks' loot, plays the sound and, when
        // createFire is set, lights fires.
        for (class_2338 pos : this.field_9188) this.field_9187.method_8650(pos, false);
    }

    public enum class_4179 {
        field_18685, field_18686, field_18687
    }
}

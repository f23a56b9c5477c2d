// Stand-in for Minecraft 1.16.1's ExplosiveProjectileEntity (class_1668): plain; a projectile pushed each tick by
// its power (field_7601, field_7600, field_7599).
package net.minecraft;

public abstract class class_1668 extends class_1676 {
    /**
     * Never added to velocity here; the game adds it each tick.
     */
    public double field_7601;
    public double field_7600;
    public double field_7599;

    public class_1668(class_1299<? extends class_1668> type, class_1937 world) {
        super(type, world);
    }
}

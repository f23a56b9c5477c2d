// Stand-in for Minecraft 1.16.1's Vec3d (class_243).
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public double method_10216() {
        return this.field_1352;
    }

    public double method_10214() {
        return this.field_1351;
    }

    public double method_10215() {
        return this.field_1350;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_243)) return false;
        class_243 v = (class_243) o;
        return Double.compare(v.field_1352, this.field_1352) == 0 && Double.compare(v.field_1351, this.field_1351) == 0 && Double.compare(v.field_1350, this.field_1350) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.field_1352) * 31 * 31 + Double.hashCode(this.field_1351) * 31 + Double.hashCode(this.field_1350);
    }
}

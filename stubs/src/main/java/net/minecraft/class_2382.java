// Stand-in for Minecraft 1.16.1's Vec3i (class_2382).
package net.minecraft;

public class class_2382 {
    private int field_11175;
    private int field_11174;
    private int field_11173;

    public class_2382(int x, int y, int z) {
        this.field_11175 = x;
        this.field_11174 = y;
        this.field_11173 = z;
    }

    public int method_10263() {
        return this.field_11175;
    }

    public int method_10264() {
        return this.field_11174;
    }

    public int method_10260() {
        return this.field_11173;
    }

    /**
     * Squares the plain differences, while the game's Vec3i first adds 0.5 to this position's
     * coordinates, so equal positions give 0.75 there and 0 here.
     */
    public double method_10262(class_2382 vec) {
        double dx = this.method_10263() - vec.method_10263(), dy = this.method_10264() - vec.method_10264(), dz = this.method_10260() - vec.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_19771(class_2382 vec, double distance) {
        double dx = this.field_11175 - vec.field_11175;
        double dy = this.field_11174 - vec.field_11174;
        double dz = this.field_11173 - vec.field_11173;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    public String method_23854() {
        return this.field_11175 + ", " + this.field_11174 + ", " + this.field_11173;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 && ((class_2382) o).field_11175 == this.field_11175 && ((class_2382) o).field_11174 == this.field_11174 && ((class_2382) o).field_11173 == this.field_11173;
    }

    @Override
    public int hashCode() {
        return (this.field_11174 + this.field_11173 * 31) * 31 + this.field_11175;
    }
}

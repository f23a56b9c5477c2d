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

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 && ((class_2382) o).field_11175 == this.field_11175 && ((class_2382) o).field_11174 == this.field_11174 && ((class_2382) o).field_11173 == this.field_11173;
    }

    @Override
    public int hashCode() {
        return (this.field_11174 + this.field_11173 * 31) * 31 + this.field_11175;
    }
}

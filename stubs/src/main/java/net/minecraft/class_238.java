// Stand-in for Minecraft 1.16.1's Box (class_238): an axis-aligned box; contains excludes the max faces.
package net.minecraft;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public boolean method_1006(class_243 pos) {
        return pos.field_1352 >= this.field_1323 && pos.field_1352 < this.field_1320
                && pos.field_1351 >= this.field_1322 && pos.field_1351 < this.field_1325
                && pos.field_1350 >= this.field_1321 && pos.field_1350 < this.field_1324;
    }
}

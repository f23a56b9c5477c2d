// Stand-in for Minecraft 1.16.1's Mouse (class_312): plain; cursor position and the button held (-1 for none).
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double field_1795;
    private double field_1794;
    private int field_1780 = -1;

    public class_312(class_310 client) {
        this.client = client;
    }

    public void method_1606() {
        // The cursor never moves in the stand-in, so the view is never turned.
    }

    public double method_1603() {
        return this.field_1795;
    }

    public double method_1604() {
        return this.field_1794;
    }
}

// Stand-in for Minecraft 1.16.1's GameRenderer (class_757): plain; holds the camera. Its render draws, as the
// game's does after the world, the in-game HUD when a world is loaded and then the current screen.
package net.minecraft;

public class class_757 {
    private final class_310 field_4015;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) {
        this.field_4015 = client;
    }

    public class_4184 method_19418() {
        return this.camera;
    }

    /** render(tickDelta, startTime, tick) (G: the intermediary name is recalled, not in the reference list). */
    public void method_3192(float tickDelta, long startTime, boolean tick) {
        class_4587 matrices = new class_4587();
        if (this.field_4015.field_1687 != null) this.field_4015.field_1705.method_1753(matrices, tickDelta);
        if (this.field_4015.field_1755 != null) this.field_4015.field_1755.method_25394(matrices, (int) this.field_4015.field_1729.method_1603(), (int) this.field_4015.field_1729.method_1604(), tickDelta);
    }
}

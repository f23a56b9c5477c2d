// Stand-in for Minecraft 1.16.1's GameRenderer (class_757): plain; a frame renders the world when there is one (the
// camera follows the player through the client world, then the world renderer renders) and the HUD, then the
// current screen. Nothing reaches a window.
package net.minecraft;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) {
        this.client = client;
    }

    /** (G) render(tickDelta, startTime, tick). */
    public void method_3192(float tickDelta, long startTime, boolean tick) {
        class_4587 matrices = new class_4587();
        if (this.client.field_1687 != null) {
            // The camera follows the player: a world without one (as a test sets up) is not rendered.
            if (this.client.field_1724 != null) this.method_3188(tickDelta, startTime, new class_4587());
            this.client.field_1705.method_1753(matrices, tickDelta);
        }
        if (this.client.field_1755 != null) this.client.field_1755.method_25394(matrices, (int) this.client.field_1729.method_1603(), (int) this.client.field_1729.method_1604(), tickDelta);
    }

    /** (G) renderWorld; first person (the stand-in has no perspective option). */
    public void method_3188(float tickDelta, long limitTime, class_4587 matrices) {
        this.camera.method_19321(this.client.field_1687, this.client.field_1724, false, false, tickDelta);
        this.client.field_1769.method_22710(matrices, tickDelta, limitTime, false, this.camera, this, null, null);
    }

    public class_4184 method_19418() {
        return this.camera;
    }
}

// Stand-in for Minecraft 1.16.1's GameRenderer (class_757): plain; holds the camera, renders nothing.
package net.minecraft;

public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() {
        return this.camera;
    }
}

// Stand-in for Minecraft 1.16.1's KeyboardInput (class_743): plain; input read from the options' keys.
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }
}

// Stand-in for Minecraft 1.16.1's KeyboardInput (class_743): plain; no key bindings, so tick reads nothing.
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    public void method_225(boolean slowDown) {
        // The options hold no key bindings in the stand-in: no key is read.
    }
}

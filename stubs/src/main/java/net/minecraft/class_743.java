// Stand-in for Minecraft 1.16.1's KeyboardInput (class_743): plain; tick reads the jump and sneak keys (the
// stand-in's only movement keys).
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    @Override
    public void method_225(boolean slowDown) {
        this.field_3904 = this.settings.field_1903.method_1434();
        this.field_3903 = this.settings.field_1832.method_1434();
    }
}

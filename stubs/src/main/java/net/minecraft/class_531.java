// Stand-in for Minecraft 1.16.1's SpectatorMenu (class_531): plain; the page shown and selecting another one.
package net.minecraft;

public class class_531 {
    private final class_536 closeCallback;
    private class_535 field_3258;

    public class_531(class_536 closeCallback) {
        this.closeCallback = closeCallback;
    }

    public void method_2778(class_535 group) {
        this.field_3258 = group;
    }
}

// Stand-in for Minecraft 1.16.1's Keyboard (class_309): no window, so the clipboard is a field.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    public void method_1462(boolean repeatEvents) {
    }

    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }

    public String method_1460() {
        return this.clipboard;
    }
}

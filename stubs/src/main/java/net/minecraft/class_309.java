// Stand-in for Minecraft 1.16.1's Keyboard (class_309): no window, so the clipboard is a field. A key event goes
// to the open screen; Escape with no screen opens the pause menu.
package net.minecraft;

public class class_309 {
    private final class_310 client;
    private String clipboard = "";

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        class_437 screen = this.client.field_1755;
        if (screen == null) {
            if (key == 256 && action == 1) this.client.method_20539(false);
        } else if (action == 0) {
            screen.method_16803(key, scancode, modifiers);
        } else {
            screen.method_25404(key, scancode, modifiers);
        }
    }

    public void method_1462(boolean repeatEvents) {
    }

    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }

    public String method_1460() {
        return this.clipboard;
    }
}

// Stand-in for Minecraft 1.16.1's Keyboard (class_309): no window, so the clipboard is a field. A key event goes
// to the open screen; with no screen it sets the key bindings of that key, Escape opens the pause menu, and F3 held
// with B, G, H or F4 runs that debug action (reported in chat) instead, as in the game. (G) recalled names:
// field_1678 switchF3State, method_1468 processF3, method_1459 debugWarn.
package net.minecraft;

public class class_309 {
    private final class_310 client;
    private String clipboard = "";
    private boolean field_1678;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        class_437 screen = this.client.field_1755;
        if (screen != null) {
            if (action == 0 ? screen.method_16803(key, scancode, modifiers) : screen.method_25404(key, scancode, modifiers)) return;
        }
        if (this.client.field_1755 != null) return;
        if (action == 0) {
            class_304.method_1416(key, false);
            if (key == 292) {
                if (this.field_1678) this.field_1678 = false;
                else this.client.field_1690.field_1866 = !this.client.field_1690.field_1866;
            }
        } else {
            boolean f3Held = this.client.method_22683().heldKeys.contains(292);
            if (key == 256) this.client.method_20539(f3Held);
            boolean debugAction = f3Held && this.method_1468(key);
            this.field_1678 |= debugAction;
            if (key == 290) this.client.field_1690.field_1842 = !this.client.field_1690.field_1842;
            if (debugAction) {
                class_304.method_1416(key, false);
            } else {
                class_304.method_1416(key, true);
                class_304.method_1420(key);
            }
        }
    }

    private boolean method_1468(int key) {
        switch (key) {
            case 66:
                boolean hitboxes = !this.client.method_1561().method_3958();
                this.client.method_1561().method_3955(hitboxes);
                this.method_1459(hitboxes ? "debug.show_hitboxes.on" : "debug.show_hitboxes.off");
                return true;
            case 71:
                this.method_1459(this.client.field_1709.method_3713() ? "debug.chunk_boundaries.on" : "debug.chunk_boundaries.off");
                return true;
            case 72:
                this.client.field_1690.field_1827 = !this.client.field_1690.field_1827;
                this.method_1459(this.client.field_1690.field_1827 ? "debug.advanced_tooltips.on" : "debug.advanced_tooltips.off");
                return true;
            case 293:
                if (this.client.field_1724 == null || !this.client.field_1724.method_5687(2)) this.method_1459("debug.gamemodes.error");
                else this.client.method_1507(new class_5289());
                return true;
            default:
                return false;
        }
    }

    private void method_1459(String key) {
        this.client.field_1705.method_1743().method_1812(new class_2585("").method_10852(new class_2588("debug.prefix").method_27695(class_124.field_1054, class_124.field_1067))
                .method_27693(" ").method_10852(new class_2588(key)));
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

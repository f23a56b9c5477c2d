// Stand-in for Minecraft 1.16.1's Mouse (class_312): plain; the cursor position, kept in GUI coordinates (no window
// to scale from), and the button held (-1 for none). A button press or release at the cursor goes to the open
// screen as in the game. (G) recalled names: method_1601 onMouseButton, method_1600 onCursorPos.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double field_1795;
    private double field_1794;
    private int field_1780 = -1;

    public class_312(class_310 client) {
        this.client = client;
    }

    public void method_1601(long window, int button, int action, int mods) {
        boolean pressed = action == 1;
        if (pressed) this.field_1780 = button;
        else if (this.field_1780 != -1) this.field_1780 = -1;
        class_437 screen = this.client.field_1755;
        if (screen == null) return;
        if (pressed) screen.method_25402(this.field_1795, this.field_1794, button);
        else screen.method_25406(this.field_1795, this.field_1794, button);
    }

    public void method_1600(long window, double x, double y) {
        this.field_1795 = x;
        this.field_1794 = y;
    }

    public void method_1606() {
        // The view is never turned in the stand-in: the cursor moves only over screens.
    }

    public double method_1603() {
        return this.field_1795;
    }

    public double method_1604() {
        return this.field_1794;
    }
}

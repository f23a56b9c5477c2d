// Stand-in for Minecraft 1.16.1's Mouse (class_312): plain; the cursor position, kept in GUI coordinates (no window
// to scale from), and the button held (-1 for none). A button press or release at the cursor goes to the open
// screen as in the game. With no screen open (the game's locked cursor) the cursor's movement turns the player's view
// on the next update (when it moves and each frame), at the game's default sensitivity (one unit turns 0.15 degrees).
// (G) recalled names: method_1601 onMouseButton, method_1600 onCursorPos, field_1789 cursorDeltaX, field_1787
// cursorDeltaY.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double field_1795;
    private double field_1794;
    private int field_1780 = -1;
    private double field_1789;
    private double field_1787;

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
        if (this.client.field_1755 == null) {
            this.field_1789 += x - this.field_1795;
            this.field_1787 += y - this.field_1794;
        }
        this.method_1606();
        this.field_1795 = x;
        this.field_1794 = y;
    }

    /** The locals are the ones MixinMouse captures at changeLookDirection; the Y axis is not inverted. */
    public void method_1606() {
        double mouseX = this.field_1795, mouseY = this.field_1794;
        double cursorDeltaX = this.field_1789, cursorDeltaY = this.field_1787;
        this.field_1789 = 0.0;
        this.field_1787 = 0.0;
        if (this.client.field_1755 != null) return;
        // Unlike the game, the sensitivity and smooth camera options are not read; at default
        // sensitivity the game's factor is 1 as well.
        double scaledX = cursorDeltaX, scaledY = cursorDeltaY;
        int invertYMouse = 1;
        if (this.client.field_1724 != null) this.client.field_1724.method_5872(scaledX, scaledY * invertYMouse);
    }

    public double method_1603() {
        return this.field_1795;
    }

    public double method_1604() {
        return this.field_1794;
    }
}

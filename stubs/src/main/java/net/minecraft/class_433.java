// Stand-in for Minecraft 1.16.1's GameMenuScreen (class_433): plain.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433(boolean showMenu) {
        super(new class_2588(showMenu ? "menu.game" : "menu.paused"));
    }
}

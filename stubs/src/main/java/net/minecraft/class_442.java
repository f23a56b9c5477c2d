// Stand-in for Minecraft 1.16.1's TitleScreen (class_442): the title only, none of the game's menu.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        this(false);
    }

    public class_442(boolean doBackgroundFade) {
        super(new class_2588("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        // None of the game's menu buttons are stood in.
    }
}

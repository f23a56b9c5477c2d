// Stand-in for Minecraft 1.16.1's TitleScreen (class_442): the title and, of the game's menu, the Options button.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        this(false);
    }

    /**
     * The fade flag is ignored; the game's screen fades in.
     */
    public class_442(boolean doBackgroundFade) {
        super(new class_2588("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 132, 98, 20, new class_2588("menu.options"), button -> this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690))));
    }
}

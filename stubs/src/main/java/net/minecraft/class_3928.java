// Stand-in for Minecraft 1.16.1's LevelLoadingScreen (class_3928): plain.
package net.minecraft;

public class class_3928 extends class_437 {
    public class_3928() {
        super(class_2585.field_24366);
    }

    /**
     * Draws no chunk-loading progress, unlike the game's screen.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}

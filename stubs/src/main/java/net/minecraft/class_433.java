// Stand-in for Minecraft 1.16.1's GameMenuScreen (class_433): plain; with the menu shown, the game's Back to Game,
// Open to LAN (active with an integrated server; no LAN here, so it does nothing) and Save and Quit buttons.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(new class_2588(showMenu ? "menu.game" : "menu.paused"));
        this.showMenu = showMenu;
    }

    @Override
    protected void method_25426() {
        if (this.showMenu) this.method_20543();
    }

    private void method_20543() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 4 + 8, 204, 20, new class_2588("menu.returnToGame"), button -> this.field_22787.method_1507(null)));
        class_4185 lanButton = this.method_25411(new class_4185(this.field_22789 / 2 + 4, this.field_22790 / 4 + 80, 98, 20, new class_2588("menu.shareToLan"), this::method_19838));
        // Only the integrated-server check; the game's also needs the server not yet opened to
        // LAN.
        lanButton.field_22763 = this.field_22787.method_1496();
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 4 + 104, 204, 20, new class_2588("menu.returnToMenu"), this::method_19836));
    }

    private void method_19838(class_4185 button) {
    }

    private void method_19836(class_4185 button) {
        button.field_22763 = false;
        this.field_22787.method_18096(new class_442());
    }

    @Override
    public void method_25393() {
        super.method_25393();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.showMenu ? 40 : 10, 16777215);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}

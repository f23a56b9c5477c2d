// Stand-in for Minecraft 1.16.1's SpectatorHud (class_365), the spectator's hotbar menu, the menu's close callback: a
// hotbar key opens the menu, then each key goes to the menu's slot. Render draws nothing while the menu is closed;
// while it is open, the selected command's name (with none selected, the page's prompt), then each slot's command
// icon and, where the game shows only the icon, its name. The menu does not fade and close after a few seconds as
// the game's does. (G) recalled names: field_2200 client, field_2201 spectatorMenu, method_1976 selectSlot,
// method_1978 render.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_365 extends class_332 implements class_536 {
    public static final class_2960 field_2199 = new class_2960("textures/gui/spectator_widgets.png");
    private final class_310 field_2200;
    private class_531 field_2201;

    public class_365(class_310 client) {
        this.field_2200 = client;
    }

    public void method_1976(int slot) {
        if (this.field_2201 != null) this.field_2201.method_2771(slot);
        else this.field_2201 = new class_531(this);
    }

    public void method_1978(class_4587 matrices, float tickDelta) {
        if (this.field_2201 == null) return;
        class_327 textRenderer = this.field_2200.field_1772;
        int x = this.field_2200.method_22683().method_4486() / 2, y = this.field_2200.method_22683().method_4502() - 22;
        class_537 selected = this.field_2201.method_2776(this.field_2201.method_2773());
        method_27534(matrices, textRenderer, selected == null ? this.field_2201.method_2772().method_2781() : selected.method_16892(), x, y - 13, 16777215);
        for (int slot = 0; slot < 9; ++slot) {
            class_537 command = this.field_2201.method_2776(slot);
            if (command == null) continue;
            int left = x - 90 + slot * 20 + 2;
            RenderSystem.pushMatrix();
            RenderSystem.translatef(left, y + 3, 0.0F);
            command.method_2784(matrices, command.method_16893() ? 1.0F : 0.25F, 255);
            RenderSystem.popMatrix();
            textRenderer.method_27517(matrices, command.method_16892(), left, y + 3, 16777215);
        }
    }
}

package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_757.class)
public class MixinGameRenderer {

    /**
     * A ranked screen's tooltip is drawn post the screen, once the game renderer has drawn the current screen.
     */
    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screen/Screen;render(Lnet/minecraft/client/util/math/MatrixStack;IIF)V"))
    public void onRenderScreen(class_437 screen, class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The redirect replaces the call, so the screen must still be rendered here or nothing
        // would be drawn.
        screen.method_25394(matrices, mouseX, mouseY, delta);
        // Drawn after the whole screen, so the tooltip sits above every widget.
        if (screen instanceof RankedScreen) ((RankedScreen) screen).postRender(matrices, mouseX, mouseY);
    }
}

/*
 * Lets class_5289 show the list from MatchSpectateCommand.updatedGameModeValues() in place of the
 * fixed VALUES array. init reads that list wherever it would read VALUES and uses
 * availableButtonWidth() for UI_WIDTH. render replaces the single background drawTexture call with
 * three slices sized to that width.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.command.MatchSpectateCommand;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5289;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;

@Mixin(class_5289.class)
public class MixinGameModeSelectionScreen extends class_437 {

    /**
     * The list is fetched again on every call, at 30 per entry minus a trailing 5; three modes
     * give 3 * 30 - 5 = 85.
     */
    private static int availableButtonWidth() {
        return MatchSpectateCommand.updatedGameModeValues().size() * 30 - 5;
    }

    protected MixinGameModeSelectionScreen(class_2561 title) {
        super(title);
    }

    @Redirect(method = "init", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screen/GameModeSelectionScreen;UI_WIDTH:I"))
    public int onInit() {
        return availableButtonWidth();
    }

    @Redirect(method = "init",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screen/GameModeSelectionScreen$GameMode;VALUES:[Lnet/minecraft/client/gui/screen/GameModeSelectionScreen$GameMode;"),
            slice = @Slice(from = @At("HEAD"), to = @At("TAIL"))
    )
    public class_5289.class_5290[] onGetGameModes() {
        // Converted to a fresh array each time init reads VALUES.
        return MatchSpectateCommand.updatedGameModeValues().toArray(new class_5289.class_5290[0]);
    }

    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screen/GameModeSelectionScreen;drawTexture(Lnet/minecraft/client/util/math/MatrixStack;IIFFIIII)V"))
    public void onRenderBackground(class_4587 matrixStack, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The frame spans the buttons plus 6 on each side; with screen width 200 and button width
        // 85, leftX = 115 / 2 - 6 = 51 and rightX = 285 / 2 + 6 = 148.
        int leftX = (this.field_22789 - availableButtonWidth()) / 2 - 6;
        int rightX = (this.field_22789 + availableButtonWidth()) / 2 + 6;
        // A left cap 4 wide from u 0, a middle stretched from the 4-wide strip at u 4 to fill
        // rightX - leftX, and a right cap from u 121; only the original y is kept.
        class_5289.method_25293(matrixStack, leftX - 4, y, 4, 75, 0.0F, 0.0F, 4, 75, 128, 128);
        class_5289.method_25293(matrixStack, leftX, y, rightX - leftX, 75, 4.0F, 0.0F, 4, 75, 128, 128);
        class_5289.method_25293(matrixStack, rightX, y, 4, 75, 121.0F, 0.0F, 4, 75, 128, 128);
    }
}

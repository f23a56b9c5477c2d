package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.gui.screen.RankedMainScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class MixinTitleScreen extends class_437 {

    protected MixinTitleScreen(class_2561 title) {
        super(title);
    }

    /**
     * The way into the mod: a button below the game's menu that opens the ranked main screen (the
     * agreement screen on first use).
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        // Centred at 200 wide: x is half the width minus 100. The y position is a quarter of the
        // height plus 156, e.g. 216 on a screen 240 high.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 156, 200, 20, new class_2588("projectelo.title.menu"), button -> {
            if (this.field_22787 != null) this.field_22787.method_1507(RankedMainScreen.create());
        }));
    }
}

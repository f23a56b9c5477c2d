/*
 * Registers MatchSpectateCommand on the dispatcher of each constructed instance of the mixed-in
 * class.
 */
package com.pelbebex.client.mixin;

import com.mojang.brigadier.CommandDispatcher;
import com.pelbebex.client.command.MatchSpectateCommand;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2170.class)
public class MixinCommandManager {

    @Shadow @Final private CommandDispatcher<class_2168> field_9246;

    /**
     * TAIL runs after the constructor body, so the shadowed dispatcher field is already assigned
     * when register reads it.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        MatchSpectateCommand.register(this.field_9246);
    }
}

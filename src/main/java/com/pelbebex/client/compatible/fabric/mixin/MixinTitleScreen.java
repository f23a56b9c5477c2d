/*
 * Injects at the head of class_442's init, so each time that screen initialises the client
 * switches to a new CompatibleWarningScreen before the rest of init runs.
 */
package com.pelbebex.client.compatible.fabric.mixin;

import com.pelbebex.client.compatible.fabric.CompatibleWarningScreen;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class MixinTitleScreen {

    @Inject(method = "init", at = @At("HEAD"))
    public void onInit(CallbackInfo ci) {
        class_310.method_1551().method_1507(new CompatibleWarningScreen());
    }
}

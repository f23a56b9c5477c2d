/*
 * Calls CompatibleWorker.worldpreview() at the start of every render of the class_3928 screen,
 * without cancelling, so the normal render still follows. A priority of 995, below Mixin's default
 * of 1000, sets where this mixin falls among other mixins on the same class.
 */
package com.pelbebex.client.mixin.compatible;

import com.pelbebex.client.utils.CompatibleWorker;

import net.minecraft.class_3928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_3928.class, priority = 995)
public class WorldPreviewPrevent {
    @Inject(method = "render", at = @At("HEAD"))
    public void disableRender(CallbackInfo ci) {
        CompatibleWorker.worldpreview();
    }
}

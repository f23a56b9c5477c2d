/*
 * Changes the result of the static findExitPortalPos on class_2643. When the search returns a
 * position equal to the pos it was given, the answer becomes pos.method_10069(0, 2, 0); any other
 * result passes through unchanged.
 */
package com.pelbebex.client.vanillafix.mixin.teleport;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2643;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2643.class)
public class MixinEndGatewayBlockEntity {

    @Inject(method = "findExitPortalPos", at = @At("RETURN"), cancellable = true)
    private static void onExitPortal(class_1922 world, class_2338 pos, int searchRadius, boolean flag, CallbackInfoReturnable<class_2338> cir) {
        class_2338 result = cir.getReturnValue();
        // equals compares positions by value, so a separate object at the same coordinates as pos
        // also triggers the change.
        if (result.equals(pos)) {
            cir.setReturnValue(pos.method_10069(0, 2, 0));
        }
    }

}

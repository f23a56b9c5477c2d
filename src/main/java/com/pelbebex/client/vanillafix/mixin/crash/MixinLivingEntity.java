/*
 * Hooks the return of getActiveHand on class_1309 so callers never receive null: a null result is
 * replaced with class_1268.field_5808, and any non-null result passes through unchanged.
 */
package com.pelbebex.client.vanillafix.mixin.crash;

import net.minecraft.class_1268;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class MixinLivingEntity {

    @Inject(method = "getActiveHand", at = @At("RETURN"), cancellable = true)
    public void onGetHand(CallbackInfoReturnable<class_1268> cir) {
        // Only the null case is rewritten, so callers that use the returned value directly always
        // get a real class_1268.
        if (cir.getReturnValue() == null) {
            cir.setReturnValue(class_1268.field_5808);
        }
    }

}

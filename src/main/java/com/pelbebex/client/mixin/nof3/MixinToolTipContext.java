/*
 * Makes tooltip contexts report that they are not advanced while an online match enables
 * DISABLE_F3. Otherwise isAdvanced returns its usual value.
 */
package com.pelbebex.client.mixin.nof3;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchFlag;

import net.minecraft.class_1836;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1836.class_1837.class)
public class MixinToolTipContext {
    @Inject(method = "isAdvanced", at = @At("HEAD"), cancellable = true)
    public void modifyAdvanced(CallbackInfoReturnable<Boolean> cir) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getOption().getFlag()
                .isEnableFlag(MatchFlag.Type.DISABLE_F3)).orElse(false)) {
            // Cancelling at the head with false means the context's own advanced setting is never
            // consulted.
            cir.setReturnValue(false);
        }
    }
}

/*
 * Guards refreshResults on class_507 by cancelling it before any of its body runs whenever the
 * shadowed field_3098 is still null, which makes the call a no-op in that state.
 */
package com.pelbebex.client.vanillafix.mixin.crash;

import net.minecraft.class_507;
import net.minecraft.class_512;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_507.class)
public class MixinRecipeGroupButtonWidget {

    @Shadow
    private class_512 field_3098;

    @Inject(method = "refreshResults", at = @At("HEAD"), cancellable = true)
    public void onNPEFix(boolean resetCurrentPage, CallbackInfo ci) {
        // This runs at HEAD, so the original method never reads the null field; resetCurrentPage
        // is ignored and the current results stay as they were.
        if (this.field_3098 == null) {
            ci.cancel();
        }
    }

}

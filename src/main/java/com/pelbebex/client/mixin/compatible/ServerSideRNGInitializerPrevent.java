/*
 * Makes RNGInitializer.createRNGInitializer always return an empty Optional, so no RNG session is
 * built through it. The hook cancels at the method head unconditionally. @Pseudo and require = 0
 * allow the game to start when ServerSideRNG is absent.
 */
package com.pelbebex.client.mixin.compatible;

import java.util.Optional;

import me.voidxwalker.serversiderng.RNGInitializer;
import me.voidxwalker.serversiderng.RNGSession;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(RNGInitializer.class)
public class ServerSideRNGInitializerPrevent {
    @Inject(method = "createRNGInitializer", remap = false, at = @At("HEAD"), cancellable = true, require = 0)
    private static void cancelCreateRNGInitializer(CallbackInfoReturnable<Optional<RNGSession>> cir) {
        // Setting the value cancels the original, so its body is never executed.
        cir.setReturnValue(Optional.empty());
    }
}

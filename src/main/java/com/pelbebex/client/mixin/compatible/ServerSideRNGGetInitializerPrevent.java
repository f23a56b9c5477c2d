/*
 * Makes ServerSideRNG.getRNGInitializer always return an empty Optional, so no session initializer
 * is handed out. It runs unconditionally at the method head. @Pseudo with require = 0 lets the
 * mixin load without error when the mod is not installed.
 */
package com.pelbebex.client.mixin.compatible;

import java.util.Optional;

import me.voidxwalker.serversiderng.RNGSession;
import me.voidxwalker.serversiderng.ServerSideRNG;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(ServerSideRNG.class)
public class ServerSideRNGGetInitializerPrevent {
    @Inject(method = "getRNGInitializer", remap = false, at = @At("HEAD"), cancellable = true, require = 0)
    private static void cancelGetRNGInitializer(CallbackInfoReturnable<Optional<RNGSession>> cir) {
        // Setting the value cancels the call; callers see an empty result, never a session.
        cir.setReturnValue(Optional.empty());
    }
}

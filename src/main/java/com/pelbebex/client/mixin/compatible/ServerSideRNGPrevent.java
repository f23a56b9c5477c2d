/*
 * Keeps ServerSideRNG from ever having a session. createRNGSessionOrNull always yields null, and
 * inSession always answers false, so code that checks for a session sees none. Only the first hook
 * has require = 0; the inSession hook follows the configured default requirement.
 */
package com.pelbebex.client.mixin.compatible;

import me.voidxwalker.serversiderng.RNGSession;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(RNGSession.class)
public class ServerSideRNGPrevent {
    @Inject(method = "createRNGSessionOrNull", remap = false, at = @At("HEAD"), cancellable = true, require = 0)
    private static void cancelCreateRNGSession(CallbackInfoReturnable<RNGSession> cir) {
        // Null is the method's own no-session result, so callers take their existing no-session
        // path.
        cir.setReturnValue(null);
    }

    @Inject(method = "inSession", remap = false, at = @At("HEAD"), cancellable = true)
    private static void cancelCheckSession(CallbackInfoReturnable<Boolean> cir) {
        // Answering false here as well keeps it consistent with never creating a session.
        cir.setReturnValue(false);
    }
}

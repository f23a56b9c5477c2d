/*
 * Makes ServerSideRNG's ClientAuth.createClientAuth always return an empty Optional, so no auth
 * object is created. The hook is unconditional. @Pseudo with require = 0 keeps the game loading
 * when that mod is absent.
 */
package com.pelbebex.client.mixin.compatible;

import java.util.Optional;

import me.voidxwalker.serversiderng.auth.ClientAuth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(ClientAuth.class)
public class ServerSideRNGClientAuthPrevent {
    @Inject(method = "createClientAuth", remap = false, at = @At("HEAD"), cancellable = true, require = 0)
    private static void cancelCreateClientAuth(CallbackInfoReturnable<Optional<ClientAuth>> cir) {
        // Setting a return value also cancels the call, so the original method body never runs.
        cir.setReturnValue(Optional.empty());
    }
}

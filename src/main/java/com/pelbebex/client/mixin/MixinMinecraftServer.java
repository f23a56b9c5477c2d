/*
 * During an online match whose status isPlaying, a save call with suppressLogs true and force
 * false is cancelled at its head and reports true; any other save runs normally.
 */
package com.pelbebex.client.mixin;

import com.pelbebex.client.PelbeBexClient;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MinecraftServer.class)
public class MixinMinecraftServer {

    @Inject(method = "save", at = @At("HEAD"), cancellable = true)
    public void onSave(boolean suppressLogs, boolean flush, boolean force, CallbackInfoReturnable<Boolean> cir) {
        if (suppressLogs && !force && PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getStatus().isPlaying()).orElse(false)) {
            cir.setReturnValue(true);
        }
    }
}

/*
 * Blocks the chunk-border toggle during an online match whose options enable DISABLE_F3. It
 * cancels toggleShowChunkBorder at its head and returns false; with no online match, or with the
 * flag off, the original method runs.
 */
package com.pelbebex.client.mixin.nof3;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchFlag;

import net.minecraft.class_863;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_863.class)
public class MixinDebugRenderer {

    @Inject(method = "toggleShowChunkBorder", at = @At("HEAD"), cancellable = true)
    public void onToggleChunkBorder(CallbackInfoReturnable<Boolean> cir) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getOption()
                .getFlag().isEnableFlag(MatchFlag.Type.DISABLE_F3)).orElse(false)) {
            // Setting a return value on a cancellable injection skips the original body, so the
            // toggle state stays unchanged and callers see false.
            cir.setReturnValue(false);
        }
    }

}

/*
 * Keeps entity hitboxes hidden while the online match enables DISABLE_F3. Two head injections both
 * read the same flag through PelbeBexClient.getOnlineMatch: one stops hitboxes being switched on,
 * and the other skips each hitbox draw.
 */
package com.pelbebex.client.mixin.nof3;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchFlag;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
public class MixinEntityRenderDispatcher {

    @Inject(method = "setRenderHitboxes", at = @At("HEAD"), cancellable = true)
    public void onRenderHitBoxes(boolean value, CallbackInfo ci) {
        // Only requests to turn hitboxes on are cancelled, so a call with false still goes through
        // and can clear a state that was set earlier.
        if (value && PelbeBexClient.getOnlineMatch().map(match -> match.getOption()
                .getFlag().isEnableFlag(MatchFlag.Type.DISABLE_F3)).orElse(false)) {
            ci.cancel();
        }
    }

    @Inject(method = "renderHitbox", at = @At("HEAD"), cancellable = true)
    public void onRenderHitbox(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta, CallbackInfo ci) {
        // This is a second guard: even if hitboxes are already switched on, each per-entity draw
        // is skipped while the flag is set.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getOption()
                .getFlag().isEnableFlag(MatchFlag.Type.DISABLE_F3)).orElse(false)) {
            ci.cancel();
        }
    }

}

package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.LiveMatchPlayerListHud;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class MixinInGameHud {

    @Shadow @Final private class_310 field_2035;
    @Shadow private int field_2011;

    @Unique private final LiveMatchPlayerListHud liveMatchPlayerListHud = new LiveMatchPlayerListHud();

    /**
     * While the player-list key is held during a match, the match's players are listed in place of
     * the player list, which the game does not show in the single-player world of a match.
     */
    @Inject(method = "method_1753", at = @At("TAIL"))
    public void onRender(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        // Checked every frame at the end of the hud render, so the list is drawn over the rest of
        // the hud and vanishes as soon as the key is released.
        if (this.field_2035.field_1690.field_1907.method_1434()) {
            // Nothing is drawn when there is no online match or the match is not in its playing
            // state.
            PelbeBexClient.getOnlineMatch().filter(match -> match.getStatus().isPlaying()).ifPresent(match -> this.liveMatchPlayerListHud.render(matrices, this.field_2011, match));
        }
    }
}

/*
 * Keeps the speedrun timer's category tied to an active online match. While a match exists,
 * completing the run and switching category are both cancelled whenever the timer's category, or
 * the requested one, differs from the match option's category. With no match, both calls go ahead
 * unchanged.
 */
package com.pelbebex.client.anticheat.mixin.timer;

import com.pelbebex.client.PelbeBexClient;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = InGameTimer.class, remap = false)
public class MixinInGameTimer {
    @Shadow
    static @NotNull InGameTimer INSTANCE;

    /**
     * 在比赛中计时器分类与比赛分类不一致时取消完成
     */
    @Inject(at = @At("HEAD"), method = "complete(JZ)V", cancellable = true)
    private static void onCompleteCancel(long endTime, boolean canSendPacket, CallbackInfo ci) {
        // Reads the shared INSTANCE because this handler is static. Objects.equals treats a null
        // category as equal only to another null.
        if (PelbeBexClient.getOnlineMatch().map(match -> !Objects.equals(match.getOption().getCategory(), INSTANCE.getCategory())).orElse(false))
            ci.cancel();
    }

    @Inject(at = @At("HEAD"), method = "setCategory", cancellable = true)
    public void onChangeCategory(RunCategory category, boolean canSendPacket, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> !Objects.equals(match.getOption().getCategory(), category)).orElse(false))
            ci.cancel();
    }
}

/*
 * Adds three hooks to class_310. After each client tick, it ticks the personal player tracker of a
 * running online match. After toasts are drawn, it paints a loading label while the replay
 * processor is moving. When a replay processor exists outside a playing match, it opens
 * LiveReplayTimeOffsetScreen instead of the pause menu.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.gui.screen.match.replay.LiveReplayTimeOffsetScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import net.minecraft.class_1041;
import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MixinMinecraftClient {
    @Shadow @Nullable public class_638 field_1687;
    @Shadow @Nullable public abstract class_1132 method_1576();
    @Shadow @Final public class_327 field_1772;

    @Shadow public abstract void method_1507(@Nullable class_437 gui);
    @Shadow public abstract class_1041 method_22683();

    @Inject(method = "tick", at = @At("TAIL"))
    public void onClientTick(CallbackInfo ci) {
        // Both method_1576() and field_1687 must be non-null, so nothing is tracked without them.
        if (method_1576() == null || field_1687 == null) return;

        Optional<OnlineMatch> matchInfo = PelbeBexClient.getOnlineMatch();
        // matchInfo.get() is reached only after the map has returned true, so the Optional holds a
        // match there. Tracking is skipped while that match's replay processor is active.
        if (matchInfo.map(match -> match.getStatus() == MatchStatus.RUNNING && !match.shouldBlockBehaviors()).orElse(false) && !matchInfo.get().getReplay().getReplayProcessor().isActive()) {
            matchInfo.get().getReplay().getPersonalPlayerTracker().tickTracker();
        }
    }

    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/toast/ToastManager;draw(Lnet/minecraft/client/util/math/MatrixStack;)V", shift = At.Shift.AFTER))
    public void onRender(boolean tick, CallbackInfo ci) {
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isMoving).orElse(false)) {
            RenderSystem.pushMatrix();
            // The origin moves to half of method_4486() across and 68 less than method_4502()
            // down, so all coordinates below are relative to that point.
            RenderSystem.translatef(method_22683().method_4486() / 2f, method_22683().method_4502() - 62 - 6, 0f);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            final class_2561 text = new class_2588("projectelo.text.loading_replay").method_27693("...");
            final class_4587 matrixStack = new class_4587();
            final int loadingWidth = field_1772.method_27525(text);
            final float loadingOffset = -loadingWidth/2f;
            // The box spans the text width plus 3 on each side, so text 100 wide gives x from -53
            // to 53. Vertically it runs from -6 to field_2000 minus 2, filled with a colour whose
            // alpha is 0x88.
            class_329.method_25294(matrixStack, (int) (loadingOffset - 3), -6, (int) (loadingOffset + loadingWidth + 3), -2 + field_1772.field_2000, 0x88000000);
            // The text is drawn at y -4, two inside the top of the box, in white. Blending was
            // enabled above so the translucent box underneath shows through.
            field_1772.method_27528(new class_4587(), text, loadingOffset, -4f, 0xffffff);
            RenderSystem.disableBlend();
            // The matrix is popped after blending is disabled, so the translate does not carry
            // into later drawing.
            RenderSystem.popMatrix();
        }
    }

    /**
     * The hook sits at the isIntegratedServerRunning call, so whatever openPauseMenu does before
     * that call still runs before the screen swap.
     */
    @Inject(method = "openPauseMenu", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;isIntegratedServerRunning()Z"), cancellable = true)
    public void onOpenPauseMenu(boolean pause, CallbackInfo ci) {
        // A missing match counts as not playing, so any present processor qualifies even without a
        // match. Cancelling then keeps the normal pause menu from opening.
        if (PelbeBexClient.getReplayProcessor().isPresent() &&
                !PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            method_1507(new LiveReplayTimeOffsetScreen(PelbeBexClient.getReplayProcessor().get()));
            ci.cancel();
        }
    }
}

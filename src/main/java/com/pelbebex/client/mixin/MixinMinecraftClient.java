/*
 * Mixin into class_310 that hooks its render, screen-opening, close, window-title and server-start
 * paths for the online match. Rendering draws the live match, queue and achievement HUDs.
 * method_1507 can swap in a waiting screen, and when world creation is not available, server start
 * is blocked with a notice. The class also implements RenderTaskQueue and WorldLeaveWorker through
 * shadowed fields, so other code can queue tasks on the client or reset its world state.
 */
package com.pelbebex.client.mixin;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.AchievementHud;
import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.MatchWaitingScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.CompatibleWorker;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.vanillafix.WorldLeaveWorker;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.util.Queue;

import net.minecraft.class_1066;
import net.minecraft.class_1940;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_329;
import net.minecraft.class_3300;
import net.minecraft.class_3799;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5219;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5359;
import net.minecraft.class_638;
import net.minecraft.class_642;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_310.class)
public abstract class MixinMinecraftClient implements RenderTaskQueue, WorldLeaveWorker {

    @Unique
    private AchievementHud achievementHud = new AchievementHud((class_310) (Object) this);

    @Shadow
    public abstract void method_1507(@Nullable class_437 screen);

    @Shadow
    @Nullable
    public class_437 field_1755;

    @Shadow
    @Nullable
    public class_638 field_1687;

    @Shadow
    @Final
    private Queue<Runnable> field_17404;

    @Shadow
    protected abstract void method_18097(@Nullable class_638 world);

    @Shadow
    @Final
    private class_1066 field_1722;

    @Shadow
    @Final
    public class_329 field_1705;

    @Shadow
    @Nullable
    private class_642 field_1699;

    @Shadow
    private boolean field_1759;

    @Shadow
    @Final
    private class_3799 field_16762;

    /**
     * Runs just before the toast draw call in render, on every frame. The live HUD needs a RUNNING
     * match, a started InGameTimer, and a current screen that is either not a RankedScreen or one
     * whose shouldRenderMatchHud is true; the queue and achievement HUDs are drawn every time.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/toast/ToastManager;draw(Lnet/minecraft/client/util/math/MatrixStack;)V"))
    public void onRenderInject(boolean tick, CallbackInfo ci) {
        PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            if (onlineMatch.getStatus() == MatchStatus.RUNNING && InGameTimer.getInstance().isStarted() && (!(field_1755 instanceof RankedScreen) || ((RankedScreen) field_1755).shouldRenderMatchHud())) {
                LiveMatchHud.getInstance().render(onlineMatch, new class_4587());
            }
        });
        QueueInfoHud.getInstance().render();

        achievementHud.render(new class_4587());
    }

    /**
     * Joining the match's world ends with the screens closed; while the match's world is being made,
     * the waiting screen opens instead, and its handlers drive the rest of the match.
     */
    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 openWaitingScreen(class_437 screen) {
        // Example: passing null while a world is loaded and the match is START_GEN yields a new
        // MatchWaitingScreen; with no world, or with any other status, the null passes through
        // unchanged.
        if (screen == null && this.field_1687 != null && PelbeBexClient.getOnlineMatch().map(match -> match.getStatus() == MatchStatus.START_GEN).orElse(false)) {
            return new MatchWaitingScreen();
        }
        return screen;
    }

    @Inject(method = "method_1507", at = @At("HEAD"))
    public void onOpenScreen(class_437 screen, CallbackInfo ci) {
        // Every call hands its screen argument, including null, to CompatibleWorker.atum.
        CompatibleWorker.atum(screen);
    }

    @Inject(method = "close", at = @At("HEAD"))
    public void onClose(CallbackInfo ci) {
        DiscordRPCUtils.close();
    }

    @Inject(method = "getWindowTitle", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;getNetworkHandler()Lnet/minecraft/client/network/ClientPlayNetworkHandler;"), locals = LocalCapture.CAPTURE_FAILHARD, cancellable = true)
    public void modifyWindowTitle(CallbackInfoReturnable<String> cir, StringBuilder builder) {
        // CAPTURE_FAILHARD makes the injection fail outright if the StringBuilder local cannot be
        // captured. Setting the return value cancels the method at the getNetworkHandler call, so
        // the title is whatever was built before that point plus the suffix.
        cir.setReturnValue(builder.append(" - MCSR Ranked").toString());
    }

    @Inject(method = "startIntegratedServer(Ljava/lang/String;Lnet/minecraft/util/registry/RegistryTracker$Modifiable;Ljava/util/function/Function;Lcom/mojang/datafixers/util/Function4;ZLnet/minecraft/client/MinecraftClient$WorldLoadAction;)V", at = @At("HEAD"), cancellable = true)
    public void onStartClientServer(CallbackInfo ci) {
        // Cancelling at HEAD keeps the integrated server from starting; the notice is built with a
        // fresh RankedMainScreen and the access-failure key.
        if (!ClientUtils.AVAILABLE_WORLD_CREATION) {
            method_1507(new NoticeMessageScreen(RankedMainScreen.create(), "selectWorld.access_failure"));
            ci.cancel();
        }
    }

    @Inject(method = "method_29602", at = @At("RETURN"))
    private static void onInitProperties(class_5318.class_5319 modifiable, class_5285 generatorOptions, class_1940 levelInfo, class_32.class_5143 session, class_5318.class_5319 modifiable2, class_3300 resourceManager, class_5359 dataPackSettings, CallbackInfoReturnable<class_5219> cir) {
        // Runs on every class_5219 returned by method_29602, passing "pelbebex" and true.
        cir.getReturnValue().method_24285("pelbebex", true);
    }

    @Override
    public void ranked$addRenderTask(Runnable renderTask) {
        // Adds to the shadowed field_17404 queue that the target class owns, not to a separate
        // list.
        this.field_17404.add(renderTask);
    }

    @Override
    public void ranked$resetWorldCache() {
        // Resets in a fixed order: clearing calls on three final members, then field_1699 is set
        // to null and field_1759 to false, and method_18097 is called last with a null world.
        this.field_1722.method_4642();
        this.field_1705.method_1747();
        this.field_1699 = null;
        this.field_1759 = false;
        this.field_16762.method_16688();
        this.method_18097(null);
    }
}

/*
 * Hooks the integrated server's tick right after the inner tick call returns, to advance replay
 * tracking on the server thread. Once a replay processor is active, it first ticks the processor's
 * trackers with this server. It then lets the active tracker apply block-state updates, always in
 * that order.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.datafixers.DataFixer;

import java.net.Proxy;
import java.util.Optional;

import net.minecraft.class_1132;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3312;
import net.minecraft.class_3950;
import net.minecraft.class_5219;
import net.minecraft.class_5318;
import net.minecraft.class_5350;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1132.class)
public abstract class MixinIntegratedServer extends MinecraftServer {
    public MixinIntegratedServer(Thread serverThread, class_5318.class_5319 modifiable, class_32.class_5143 session, class_5219 saveProperties, class_3283<class_3288> dataPackManager, Proxy proxy, DataFixer dataFixer, class_5350 serverResourceManager, MinecraftSessionService sessionService, GameProfileRepository gameProfileRepo, class_3312 userCache, class_3950 worldGenerationProgressListenerFactory) {
        super(serverThread, modifiable, session, saveProperties, dataPackManager, proxy, dataFixer, serverResourceManager, sessionService, gameProfileRepo, userCache, worldGenerationProgressListenerFactory);
    }

    /**
     * Shift AFTER places this hook after the inner tick(BooleanSupplier) call has finished, so the
     * trackers read the state that call left behind.
     */
    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/MinecraftServer;tick(Ljava/util/function/BooleanSupplier;)V", shift = At.Shift.AFTER))
    public void onServerTick(CallbackInfo ci) {
        final Optional<OnlineMatch> onlineMatch = PelbeBexClient.getOnlineMatch();
        final Optional<ReplayProcessor> replayProcessor = PelbeBexClient.getReplayProcessor();
        // Returns at once when the processor is absent or inactive, so nothing below runs outside
        // replay.
        if (!replayProcessor.map(ReplayProcessor::isActive).orElse(false)) return;

        // The only case skipped is a match that is playing and whose shouldBlockBehaviors is true.
        // A missing match counts, through orElse(true), as not playing, so tracking still runs.
        if (onlineMatch.map(match -> match.getStatus().isPlaying() && !match.shouldBlockBehaviors()).orElse(false)
        || onlineMatch.map(match -> !match.getStatus().isPlaying()).orElse(true)) {
            replayProcessor.ifPresent(processor -> processor.tickTracker(this));
            // getActiveTracker may be empty, and then only tickTracker has run this tick.
            replayProcessor.flatMap(ReplayProcessor::getActiveTracker).ifPresent(tracker -> tracker.tickBlockStateUpdate(this));
        }
    }
}

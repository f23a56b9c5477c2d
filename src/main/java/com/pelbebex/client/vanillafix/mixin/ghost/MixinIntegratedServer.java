/*
 * Starts a watchdog thread for the integrated server once setupServer finishes, and interrupts it
 * when shutdown begins. The thread runs a VanillaWatchdog built from this server and 30000L. It
 * logs uncaught exceptions through class_143 with the client logger and is marked as a daemon. In
 * a development environment the thread is built but never started. The four remaining methods
 * forward executor-style Runnable calls to the matching superclass methods, casting where the
 * superclass takes a task type.
 */
package com.pelbebex.client.vanillafix.mixin.ghost;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.vanillafix.VanillaWatchdog;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.datafixers.DataFixer;

import java.net.Proxy;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_143;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3312;
import net.minecraft.class_3738;
import net.minecraft.class_3950;
import net.minecraft.class_5219;
import net.minecraft.class_5318;
import net.minecraft.class_5350;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1132.class)
public abstract class MixinIntegratedServer extends MinecraftServer {

    /**
     * Stays null until setupServer reaches its tail; after that, only onShutdown reads it.
     */
    @Unique
    private Thread watchdogThread;

    public MixinIntegratedServer(Thread thread, class_5318.class_5319 modifiable, class_32.class_5143 session, class_5219 saveProperties, class_3283<class_3288> resourcePackManager, Proxy proxy, DataFixer dataFixer, class_5350 serverResourceManager, MinecraftSessionService minecraftSessionService, GameProfileRepository gameProfileRepository, class_3312 userCache, class_3950 worldGenerationProgressListenerFactory) {
        super(thread, modifiable, session, saveProperties, resourcePackManager, proxy, dataFixer, serverResourceManager, minecraftSessionService, gameProfileRepository, userCache, worldGenerationProgressListenerFactory);
    }

    @Inject(method = "setupServer", at = @At("TAIL"))
    public void onSetup(CallbackInfoReturnable<Boolean> cir) {
        this.watchdogThread = new Thread(new VanillaWatchdog(this, 30000L));
        this.watchdogThread.setUncaughtExceptionHandler(new class_143(PelbeBexClient.LOGGER));
        this.watchdogThread.setName("Integrated Watchdog");
        // As a daemon thread, it does not keep the JVM running after all other non-daemon threads
        // end.
        this.watchdogThread.setDaemon(true);
        // Outside development the thread starts at once. In development it stays unstarted, and
        // interrupting a thread that was never started has no effect.
        if (!FabricLoader.getInstance().isDevelopmentEnvironment()) {
            this.watchdogThread.start();
        }
    }

    @Inject(method = "shutdown", at = @At("HEAD"))
    public void onShutdown(CallbackInfo ci) {
        // watchdogThread is still null here when setupServer did not reach its tail.
        if (this.watchdogThread != null) this.watchdogThread.interrupt();
    }

    // Bridges from the executor's Runnable signatures to the server task versions
    protected void method_18859(Runnable runnable) {
        // The cast to class_3738 throws ClassCastException if the Runnable passed in is not a
        // class_3738.
        super.method_24306((class_3738) runnable);
    }

    protected boolean method_18856(Runnable runnable) {
        // Uses the same cast as the method above and returns the boolean from method_19464
        // unchanged.
        return super.method_19464((class_3738) runnable);
    }

    protected Runnable method_16211(Runnable runnable) {
        // Passed through without a cast, because method_16209 accepts a Runnable directly.
        return super.method_16209(runnable);
    }

    public void method_16901(Object task) {
        // Takes an Object and casts it to Runnable, so an argument that is not a Runnable fails
        // with ClassCastException.
        super.method_18858((Runnable) task);
    }

}

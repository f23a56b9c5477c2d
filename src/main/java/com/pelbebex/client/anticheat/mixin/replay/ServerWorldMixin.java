/*
 * Blocks normal entity spawning in class_3218 while a replay is active, and adds
 * ranked$spawnEntityInReplay as a separate route for adding entities. The injected spawnEntity
 * reports success without adding anything. The added method records the original spawn on the
 * entity, then hands it to method_14175 unless field_13960 already holds its UUID.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.timelines.EntityRememberSpawn;
import com.pelbebex.client.anticheat.replay.tracking.timelines.WorldEntityAddable;

import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3695;
import net.minecraft.class_5269;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Priority 1005 is above Mixin's default of 1000, so this mixin is applied after default-priority
 * mixins on class_3218.
 */
@Mixin(value = class_3218.class, priority = 1005)
public abstract class ServerWorldMixin extends class_1937 implements WorldEntityAddable {

    @Shadow @Final private Map<UUID, class_1297> field_13960;

    protected ServerWorldMixin(class_5269 mutableWorldProperties, class_5321<class_1937> registryKey, class_5321<class_2874> registryKey2, class_2874 dimensionType, Supplier<class_3695> profiler, boolean isClient, boolean debugWorld, long seed) {
        super(mutableWorldProperties, registryKey, registryKey2, dimensionType, profiler, isClient, debugWorld, seed);
    }

    @Shadow protected abstract boolean method_14175(class_1297 entity);

    @Inject(method = "spawnEntity", at = @At("HEAD"), cancellable = true)
    public void spawnEntity(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)) {
            // Returning true tells callers the spawn succeeded, so they carry on as though the
            // entity had been added when it was not.
            cir.setReturnValue(true);
            cir.cancel();
        }
    }

    @Override
    public void ranked$spawnEntityInReplay(class_1297 entity) {
        ((EntityRememberSpawn) entity).ranked$updateOriginalSpawn();
        // ranked$updateOriginalSpawn has already run even for a duplicate. This UUID check then
        // keeps the same entity from being added a second time.
        if (this.field_13960.containsKey(entity.method_5667())) return;
        this.method_14175(entity);
    }
}

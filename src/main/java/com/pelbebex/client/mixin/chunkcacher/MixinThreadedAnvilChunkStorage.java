/*
 * Connects the server's chunk storage to WorldCache in both directions. When method_17225 returns
 * a future that has already completed with a chunk, that chunk is added to the cache under its
 * position and this storage's world. When getUpdatedChunkTag stores a null compound for a
 * position, the cached NBT for that position is used instead. Both paths run only while
 * WorldCache.shouldCache() is true, and field_17214 supplies the world for each call.
 */
package com.pelbebex.client.mixin.chunkcacher;

import com.pelbebex.client.world.chunkcacher.WorldCache;
import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_3193;
import net.minecraft.class_3218;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3898.class)
public class MixinThreadedAnvilChunkStorage {
    /**
     * Passed as the world argument to both WorldCache calls below.
     */
    @Shadow
    @Final // net.minecraft.server.world.ServerWorld
    private class_3218 field_17214;

    @Inject(method = "method_17225", at = @At("RETURN"), remap = false)
    private void addToCache(CallbackInfoReturnable<CompletableFuture<Either<class_2791, class_3193.class_3724>>> cir) {
        // Only futures that are already done are read; a chunk whose future completes later is not
        // added by this hook.
        if (WorldCache.shouldCache() && cir.getReturnValue().isDone()) {
            // ifLeft runs only for the chunk side of the Either; the other side adds nothing.
            cir.getReturnValue().getNow(null).ifLeft(chunk -> WorldCache.addChunk(chunk.method_12004(), chunk, this.field_17214));
        }
    }

    /**
     * Runs each time the local compound is assigned; pos is taken from the target method's
     * parameters.
     */
    @ModifyVariable(method = "getUpdatedChunkTag", at = @At("STORE"))
    private class_2487 loadFromCache(class_2487 nbtCompound, class_1923 pos) {
        // The cache is consulted only when nothing was loaded, so NBT that is already present
        // always wins over cached data.
        if (WorldCache.shouldCache() && nbtCompound == null) {
            return WorldCache.getChunkNbt(pos, this.field_17214);
        }
        return nbtCompound;
    }
}

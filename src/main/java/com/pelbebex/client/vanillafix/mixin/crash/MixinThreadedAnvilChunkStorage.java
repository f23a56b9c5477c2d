/*
 * Replaces getCurrentChunkHolder on class_3898 entirely. The injection at HEAD always sets a
 * return value, so the original body never runs, and the lookup goes straight to the shadowed
 * field_17213 map keyed by the long position.
 */
package com.pelbebex.client.vanillafix.mixin.crash;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import net.minecraft.class_3193;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3898.class)
public class MixinThreadedAnvilChunkStorage {

    @Shadow
    @Final
    private Long2ObjectLinkedOpenHashMap<class_3193> field_17213;

    @Inject(method = "getCurrentChunkHolder", at = @At("HEAD"), cancellable = true)
    public void onGetChunkHolder(long pos, CallbackInfoReturnable<class_3193> cir) {
        // Starts as null so that an absent key and a failed lookup both give the caller null.
        class_3193 chunkHolder = null;
        try {
            // An ArrayIndexOutOfBoundsException from inside the fastutil map is swallowed and
            // reported as a missing holder instead of propagating.
            chunkHolder = this.field_17213.get(pos);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // On a cancellable injection, setting the return value cancels the original method.
        cir.setReturnValue(chunkHolder);
    }
}

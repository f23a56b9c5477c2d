/*
 * Keeps heightmaps through a save and load of chunks that are not yet full. On save, the hook
 * edits the third compound-typed local (ordinal = 2) as the serializer returns and, for proto
 * chunks, writes two heightmap types into it. On load, the deserializer is made to request every
 * heightmap type instead of only those its chunk status lists. The two hooks work as a pair:
 * without the load side, the extra maps written on save would not be read back.
 */
package com.pelbebex.client.mixin.chunkcacher;

import java.util.EnumSet;

import net.minecraft.class_2487;
import net.minecraft.class_2501;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2839;
import net.minecraft.class_2852;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_2852.class)
public class MixinChunkSerializer {
    // saves chunk heightmaps for proto chunks
    @ModifyVariable(method = "serialize", at = @At("RETURN"), ordinal = 2)
    private static class_2487 serializeHeightmaps(class_2487 nbtCompound, class_3218 world, class_2791 chunk) {
        // Only proto chunks get the extra entries; other chunk kinds keep what the serializer
        // already wrote.
        if(chunk instanceof class_2839){
            // Each map is stored as a long array under its type's name, the same key the load side
            // looks up for that type.
            nbtCompound.method_10566(class_2902.class_2903.field_13194.method_12605(), new class_2501(chunk.method_12032(class_2902.class_2903.field_13194).method_12598()));
            nbtCompound.method_10566(class_2902.class_2903.field_13195.method_12605(), new class_2501(chunk.method_12032(class_2902.class_2903.field_13195).method_12598()));
        }
        // The compound was changed in place, so handing back the same object keeps the
        // serializer's later use of the local intact.
        return nbtCompound;
    }

    // loads all chunk heightmaps regardless of the chunk status
    @Redirect(method = "deserialize", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/chunk/ChunkStatus;getHeightmapTypes()Ljava/util/EnumSet;"))
    private static EnumSet<class_2902.class_2903> deserializeHeightmaps(class_2806 status){
        // The status argument is ignored, so the set is the same for every chunk status.
        return EnumSet.allOf(class_2902.class_2903.class);
    }
}

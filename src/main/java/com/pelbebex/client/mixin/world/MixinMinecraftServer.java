package com.pelbebex.client.mixin.world;

import com.pelbebex.client.utils.ClientUtils;

import net.minecraft.class_1923;
import net.minecraft.class_3218;
import net.minecraft.class_3230;
import net.minecraft.class_3902;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pre-generates the nether and the end of a match world: where the overworld's start region is
 * prepared, the other dimensions' spawn areas get the same start ticket.
 */
@Mixin(MinecraftServer.class)
public abstract class MixinMinecraftServer {
    @Shadow public abstract Iterable<class_3218> method_3738();

    @Shadow public abstract class_3218 method_30002();

    @Inject(method = "method_3774", at = @At("TAIL"))
    private void preGenerateAllDimension(CallbackInfo ci) {
        // Skipped unless ClientUtils asks for it; the overworld's own start region is prepared by
        // the game either way.
        if (!ClientUtils.shouldPreGenerateAllDimension()) return;
        for (class_3218 world : this.method_3738()) {
            // The overworld is skipped because the game has just ticketed it. The others get the
            // same ticket type, level 11 and unit argument at their own spawn chunk.
            if (world != this.method_30002()) world.method_14178().method_17297(class_3230.field_14030, new class_1923(world.method_27911()), 11, class_3902.field_17274);
        }
    }
}

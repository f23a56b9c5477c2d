/*
 * Reads the shared NEED_REFRESH_PLAYER flag at the end of each server player tick. When the flag
 * is set, it clears it, calls method_5859 with the player's own current coordinates and logs a
 * warning. The flag is one static value, so whichever server player ticks first after it is raised
 * takes the refresh.
 */
package com.pelbebex.client.vanillafix.mixin.ghost;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.vanillafix.VanillaFixConstants;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class MixinServerPlayerEntity extends class_1657 {

    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    @Shadow
    public abstract void method_5859(double x, double y, double z); // refreshPositionAfterTeleport

    @Inject(method = "playerTick", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {
        if (VanillaFixConstants.NEED_REFRESH_PLAYER) {
            // Cleared before the call, so each raise of the flag causes exactly one refresh; it is
            // only set again by the client-player mixin.
            VanillaFixConstants.NEED_REFRESH_PLAYER = false;
            // Passes method_23317, method_23318 and method_23321 straight back, so the target
            // position equals the current one and the call matters only for what method_5859 does
            // besides moving the player.
            this.method_5859(this.method_23317(), this.method_23318(), this.method_23321());
            PelbeBexClient.LOGGER.warn("it seems got ghost dimension, requested teleport to refresh packets");
        }
    }

}

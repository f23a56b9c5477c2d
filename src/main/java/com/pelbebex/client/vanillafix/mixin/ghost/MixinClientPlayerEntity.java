/*
 * Checks the client player at the end of every tick and raises the shared
 * VanillaFixConstants.NEED_REFRESH_PLAYER flag in two cases: field_6002.method_8393 stays false
 * for field_6024 and field_5980 over many ticks, or method_23318 drops below -100. The
 * server-player mixin later reads and clears that flag.
 */
package com.pelbebex.client.vanillafix.mixin.ghost;

import com.pelbebex.client.vanillafix.VanillaFixConstants;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class MixinClientPlayerEntity extends class_1657 {

    /**
     * Counts consecutive ticks on which method_8393 returned false. It resets to 0 when the check
     * passes and the height test does not fire, and also right after the flag is raised.
     */
    private int emptyTick = 0;

    public MixinClientPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {
        if (!this.field_6002.method_8393(this.field_6024, this.field_5980)) {
            this.emptyTick++;
            // The flag is set on the 21st consecutive failing tick (21 > 20), and then the counter
            // restarts, so a failure that persists raises the flag again every 21 ticks.
            if (this.emptyTick > 20) {
                VanillaFixConstants.NEED_REFRESH_PLAYER = true;
                this.emptyTick = 0;
            }
        } else if (this.method_23318() < -100.0D) {
            VanillaFixConstants.NEED_REFRESH_PLAYER = true;
        } else {
            this.emptyTick = 0;
        }
    }

}

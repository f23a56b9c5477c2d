/*
 * Counts hits on the ender dragon for the local player's data in an online match. After damagePart
 * finishes, addDragonDamageTimes is called on the match's local data; with no match, nothing
 * happens.
 */
package com.pelbebex.client.mixin.entity;

import com.pelbebex.client.PelbeBexClient;

import net.minecraft.class_1282;
import net.minecraft.class_1508;
import net.minecraft.class_1510;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1510.class)
public class MixinEnderDragonEntity {
    /**
     * TAIL runs before the final return only, so early returns skip the count. The amount and
     * result are not read, so every call that reaches the end counts once.
     */
    @Inject(method = "damagePart", at = @At("TAIL"))
    public void onDamage(class_1508 part, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getLocalData().addDragonDamageTimes());
    }
}

/*
 * Overrides two placement checks in class_5189 so that certain blocks already present at pos are
 * not replaced. canFillNetherrack is replaced entirely: it returns false for field_10124,
 * field_10540 or field_10034, and for field_10164 unless field_24021 is class_5191.field_24034.
 * placeNetherrackBottom returns early, right after its Random.nextFloat call, when pos holds a
 * block from the same set minus field_10124.
 */
package com.pelbebex.client.vanillafix.mixin.world;

import java.util.Random;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5189;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5189.class)
public abstract class MixinMC182652 {

    @Shadow
    @Final
    private class_5189.class_5191 field_24021;

    // Keep chests from being replaced by netherrack
    @Inject(method = "canFillNetherrack", at = @At("HEAD"), cancellable = true)
    public void fixNoChest(class_1936 world, class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        class_2680 blockState = world.method_8320(pos);
        // The return value is always set at HEAD, so the original body never runs. Because &&
        // binds tighter than ||, field_10164 counts only when field_24021 is not field_24034; when
        // field_24021 is field_24034, a field_10164 block gives true.
        cir.setReturnValue(!(blockState.method_27852(class_2246.field_10124) || blockState.method_27852(class_2246.field_10540) || blockState.method_27852(class_2246.field_10034) || this.field_24021 != class_5189.class_5191.field_24034 && blockState.method_27852(class_2246.field_10164)));
    }

    // Skip the bottom fill where a chest stands
    @Inject(method = "placeNetherrackBottom", at = @At(value = "INVOKE", target = "Ljava/util/Random;nextFloat()F", shift = At.Shift.AFTER), cancellable = true)
    public void fixNoChestBottom(Random random, class_1936 world, class_2338 pos, CallbackInfo ci) {
        class_2680 blockState = world.method_8320(pos);
        // Unlike canFillNetherrack, this list leaves out field_10124, so that block does not stop
        // the bottom fill. The check comes after nextFloat has been drawn, so the Random is
        // advanced the same way whether or not the method is cancelled.
        if (blockState.method_27852(class_2246.field_10540) || blockState.method_27852(class_2246.field_10034) || this.field_24021 != class_5189.class_5191.field_24034 && blockState.method_27852(class_2246.field_10164)) {
            ci.cancel();
        }
    }

}

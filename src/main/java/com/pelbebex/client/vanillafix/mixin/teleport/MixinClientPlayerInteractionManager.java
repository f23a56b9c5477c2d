/*
 * Cancels processPlayerActionResponse on class_636 at the point where it would call getPos on the
 * stored class_4462. Because of that, the rest of the method from that call onward never runs.
 */
package com.pelbebex.client.vanillafix.mixin.teleport;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2846;
import net.minecraft.class_4462;
import net.minecraft.class_636;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_636.class)
public class MixinClientPlayerInteractionManager {

    // Skip moving the player back to the stored position
    @Inject(method = "processPlayerActionResponse", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/util/math/PosAndRot;getPos()Lnet/minecraft/util/math/Vec3d;"
    ), cancellable = true, locals = LocalCapture.CAPTURE_FAILHARD)
    public void preTeleport(class_638 world, class_2338 pos, class_2680 state, class_2846.class_2847 action, boolean approved, CallbackInfo ci, class_4462 posAndRot, class_2680 blockState) {
        // CAPTURE_FAILHARD makes the mixin fail when it is applied if the locals before getPos do
        // not match posAndRot and blockState. The handler uses neither of them and cancels every
        // time, whatever the approved flag says.
        ci.cancel();
    }

}

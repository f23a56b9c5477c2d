// Stand-in for SpeedRunIGT's hook on the player's advancements: once an advancement is completed (its rewards are
// applied), the running timer completes when that reaches its category's goal: Any% when the dragon is killed
// (minecraft:end/kill_dragon), All Advancements when every advancement with a display is done. The stand-in host
// reaches no other category's goal. The timer is the client's: it completes on the client thread, after what the
// server sent the client before (the player's inventory and level).
package com.redlimerl.speedrunigt.mixins;

import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;
import net.minecraft.class_161;
import net.minecraft.class_2960;
import net.minecraft.class_2985;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_2985.class, remap = false)
public abstract class PlayerAdvancementTrackerMixin {
    @Shadow private class_3222 field_13391;

    @Shadow public abstract boolean isDone(class_161 advancement);

    @Inject(method = "method_12878", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_170;method_748(Lnet/minecraft/class_3222;)V", shift = At.Shift.AFTER))
    private void onComplete(class_161 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        RunCategory category = InGameTimer.getInstance().getCategory();
        if (category == RunCategories.ANY ? advancement.method_688().equals(new class_2960("end/kill_dragon"))
                : category == RunCategories.ALL_ADVANCEMENTS && this.field_13391.field_13995.method_3851().method_12893().stream().allMatch(a -> a.method_686() == null || this.isDone(a))) {
            long endTime = System.currentTimeMillis();
            class_310.method_1551().execute(() -> InGameTimer.complete(endTime, true));
        }
    }
}

/*
 * At the start of equipStack on class_1657, while tracking and method_5682() is non-null, writes
 * an item equip timeline. The slot is the class_1304 ordinal cast to a byte, followed by the
 * incoming stack's item and method_7942() flag. Because it runs at HEAD, it records the stack
 * being equipped, before any state changes. It writes to the same personal tracker as the tick
 * hook in MixinServerPlayerEntity, whose slot bytes are the hand indexes 0 and 1.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.ItemEquipTimeLine;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 {

    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Inject(method = "equipStack", at = @At(value = "HEAD"))
    public void onGetEquippedStack(class_1304 slot, class_1799 stack, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && this.method_5682() != null) {
            // add timeline
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(ItemEquipTimeLine.ItemEquipTimeLineFactory.INSTANCE.getBuilder()
                                    .setSlot((byte) slot.ordinal())
                                    .setItem(stack.method_7909())
                                    .setEnchanted(stack.method_7942()).build())
                    );
        }
    }
}

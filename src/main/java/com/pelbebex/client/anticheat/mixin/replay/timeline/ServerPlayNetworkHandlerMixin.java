/*
 * Records an item-equip entry when the server handles a selected-slot change. It compares the
 * stack in the currently selected slot with the stack in the slot the packet requests.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.ItemEquipTimeLine;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_1799;
import net.minecraft.class_2868;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class ServerPlayNetworkHandlerMixin {
    /**
     * The player this handler serves, shadowed from the target so its inventory can be read.
     */
    @Shadow
    public class_3222 field_14140;

    /**
     * HEAD runs before the handler applies the packet, so field_7545 still holds the old slot
     * index when it is read below.
     */
    @Inject(method = "onUpdateSelectedSlot", at = @At("HEAD"))
    public void onUpdateSelectedSlot(class_2868 packet, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            class_1799 prevStack = this.field_14140.field_7514.method_5438(this.field_14140.field_7514.field_7545);
            class_1799 stack = this.field_14140.field_7514.method_5438(packet.method_12442());

            // Only a change of item counts: switching to the same slot, or between two slots
            // holding the same item, records nothing. The entry always uses slot byte 0 and takes
            // the item and enchanted flag from the newly selected stack.
            if (prevStack != null && stack != null && prevStack.method_7909() != stack.method_7909()) {
                PelbeBexClient.getOnlineMatch()
                        .map(OnlineMatch::getReplay)
                        .map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(ItemEquipTimeLine.ItemEquipTimeLineFactory.INSTANCE.getBuilder()
                                .setSlot((byte) 0)
                                .setItem(stack.method_7909())
                                .setEnchanted(stack.method_7942())
                                .build()));
            }
        }
    }
}

/*
 * Replaces outgoing tracker packets while a replay is active but not moving. When the tracked
 * entity is not a class_1657 and the packet is a class_2684, the packet is swallowed. Each player
 * in field_18250 is instead sent a new class_2777 built from the entity.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2596;
import net.minecraft.class_2684;
import net.minecraft.class_2777;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.server.world.ThreadedAnvilChunkStorage$EntityTracker")
public class MixinEntityTracker {

    @Shadow @Final private class_1297 field_18247;
    @Shadow @Final private Set<class_3222> field_18250;

    @Inject(method = "sendToOtherNearbyPlayers", at = @At("HEAD"), cancellable = true)
    public void onSendPacket(class_2596<?> packet, CallbackInfo ci) {
        if (PelbeBexClient.getReplayProcessor().map(replayProcessor -> replayProcessor.isActive() && !replayProcessor.isMoving()).orElse(false)
            && !(field_18247 instanceof class_1657) && packet instanceof class_2684) {

            // The substitute goes to every listener before the cancel, so none of them receives
            // the original packet. With an empty set, the packet is simply dropped.
            for (class_3222 serverPlayerEntity : field_18250)
                serverPlayerEntity.field_13987.method_14364(new class_2777(field_18247));
            ci.cancel();
        }
    }
}

/*
 * Records the appearance of a dropped item entity into the replay of a tracking match. At the end
 * of each item tick it checks field_7204, and only on a tick where that counter equals 1 does it
 * record world, position, velocity, rotation, entity id and item type, so the event is not written
 * on every tick.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.projectile.ItemEntityTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.utils.ClientUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin extends class_1297 {

    @Shadow public abstract class_1799 method_6983();

    @Shadow private int field_7204;

    public ItemEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    public void onItemEntitySpawn(CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;
        // Items in client-side worlds, with field_5988 set, or not within 6.0 blocks of the local
        // player's block position are ignored; a missing local player also stops recording.
        if (!PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) || this.field_6002.field_9236 || this.field_7204 != 1 || this.field_5988 || player == null || !player.method_24515().method_19771(this.method_24515(), 6.0)) return;

        // Only the item type from the stack is stored, not its count or other stack data.
        PelbeBexClient.getOnlineMatch().map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker).ifPresent(personalPlayerTracker ->
                personalPlayerTracker.addTimeLine(ItemEntityTimeLine.ItemEntityTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setVelocity(this.method_18798())
                        .setPitch(this.field_5965)
                        .setYaw(this.field_6031)
                        .setEntityId(this.method_5628())
                        .setItem(this.method_6983().method_7909())
                        .build()
        ));
    }
}

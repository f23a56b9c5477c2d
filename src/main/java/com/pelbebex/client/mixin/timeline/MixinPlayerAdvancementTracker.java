/*
 * Reports advancements earned during a live online match to the socket server as p$timeline
 * events, hooking grantCriterion just before AdvancementRewards.apply runs.
 */
package com.pelbebex.client.mixin.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.socket.SocketInstance;

import java.util.Objects;

import net.minecraft.class_161;
import net.minecraft.class_2382;
import net.minecraft.class_2985;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2985.class)
public class MixinPlayerAdvancementTracker {

	@Shadow
	private class_3222 field_13391;

	@Inject(method = "grantCriterion", at = @At(value = "INVOKE", target = "Lnet/minecraft/advancement/AdvancementRewards;apply(Lnet/minecraft/server/network/ServerPlayerEntity;)V"))
	public void onCompleteAdvancement(class_161 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
		// Returns unless an online match exists and its status isPlaying; an empty Optional maps
		// to false.
		if (!PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) return;
		if (advancement.method_686() == null) return;

		// Slashes become dots, so a path of story/enter_the_nether turns into
		// story.enter_the_nether, the form compared on the next line.
		String advancementID = advancement.method_688().method_12832().replaceAll("/", ".");
		// For the two dimension-entry advancements, the match's last overworld position is sent
		// instead of the player's current method_24515 position. The get() call relies on the
		// match already checked at the top.
		class_2382 pos = !Objects.equals(advancementID, "story.enter_the_nether") && !Objects.equals(advancementID, "story.enter_the_end") ? field_13391.method_24515() : PelbeBexClient.getOnlineMatch().get().getLocalData().getLastOverworldPos();
		SocketInstance.getInstance().emit("p$timeline", advancementID, advancement.method_686().method_823(), pos.method_23854().trim());
	}

}

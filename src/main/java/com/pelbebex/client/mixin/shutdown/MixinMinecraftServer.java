/*
 * Adds a ranked$shutdown stop sequence to MinecraftServer and keeps a failing favicon update from
 * ending runServer. The sequence logs, calls method_14356 on method_3787's result when there is
 * one, and then handles each world from method_3738: it clears field_13957 and hands off to the
 * GenerationShutdownOwner on that world's chunk manager. It then closes field_4582, field_25318
 * and field_23784, and finally calls method_3747(false).
 */
package com.pelbebex.client.mixin.shutdown;

import com.pelbebex.client.vanillafix.GenerationShutdownOwner;

import java.io.IOException;

import net.minecraft.class_1276;
import net.minecraft.class_2926;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_3242;
import net.minecraft.class_5350;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(MinecraftServer.class)
public abstract class MixinMinecraftServer implements GenerationShutdownOwner {

	@Shadow @Final private static Logger field_4546;

	@Shadow @Final private class_1276 field_4582;

	@Shadow private class_5350 field_25318;

	@Shadow @Final protected class_32.class_5143 field_23784;

	@Shadow @Nullable public abstract class_3242 method_3787();

	@Shadow protected abstract void method_3791(class_2926 metadata);

	@Shadow public abstract Iterable<class_3218> method_3738();

	@Shadow public abstract void method_3747(boolean bl);

	@Override
	public void ranked$shutdown() {
		field_4546.info("Shutdown server");

		if (method_3787() != null) method_3787().method_14356();

		// Worlds are handled one at a time. The cast in the loop throws ClassCastException unless
		// the object reached through method_14178().field_17254 implements
		// GenerationShutdownOwner, and that would skip the remaining worlds and every step after
		// the loop.
		for (class_3218 world : method_3738()) {
			//noinspection deprecation
			world.field_13957 = false;

			((GenerationShutdownOwner)world.method_14178().field_17254).ranked$shutdown();
		}

		if (this.field_4582.method_5483()) this.field_4582.method_5487();
		field_25318.close();

		// An IOException here is only logged, so the sequence still reaches method_3747(false).
		try {
			this.field_23784.close();
		} catch (IOException e) {
			field_4546.error("Failed to unlock level {}", this.field_23784.method_27005(), e);
		}

		field_4546.info("Stopping server");
		method_3747(false);
		field_4546.info("Stopping server");
	}

	/**
	 * Replaces the setFavicon call inside runServer: the metadata goes to method_3791, and an
	 * IllegalStateException is logged instead of leaving runServer.
	 */
	@Redirect(method = "runServer", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/MinecraftServer;setFavicon(Lnet/minecraft/server/ServerMetadata;)V"))
	private void preventIconCrash(MinecraftServer instance, class_2926 metadata) {
		try {
			method_3791(metadata);
		} catch (IllegalStateException ignored) {
			field_4546.error("Failed to update metadata icon. Prevented crash.");
		}
	}

}

/*
 * Gives class_3898 a ranked$shutdown that closes field_17223, shuts down the owner reached through
 * method_19488().field_21505, and then shuts down the inherited field_21494.
 */
package com.pelbebex.client.mixin.shutdown;

import com.pelbebex.client.vanillafix.GenerationShutdownOwner;
import com.mojang.datafixers.DataFixer;

import java.io.File;

import net.minecraft.class_3898;
import net.minecraft.class_3900;
import net.minecraft.class_3977;
import net.minecraft.class_4153;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_3898.class)
public abstract class MixinThreadedAnvilChunkStorage extends class_3977 implements GenerationShutdownOwner {

	@Shadow @Final private class_3900 field_17223;

	@Shadow protected abstract class_4153 method_19488();

	public MixinThreadedAnvilChunkStorage(File file, DataFixer dataFixer, boolean bl) {
		super(file, dataFixer, bl);
	}

	@Override
	public void ranked$shutdown() {
		// The finally block shuts down field_21494 even when closing field_17223 or the nested
		// shutdown throws. Any such exception still propagates after that.
		try {
			this.field_17223.close();

			((GenerationShutdownOwner)method_19488().field_21505).ranked$shutdown();
		} finally {
			((GenerationShutdownOwner)this.field_21494).ranked$shutdown();
		}
	}
}

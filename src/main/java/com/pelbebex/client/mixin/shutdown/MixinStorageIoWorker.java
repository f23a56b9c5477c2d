/*
 * Gives class_4698 a ranked$shutdown that closes field_24468 and then field_21499.
 */
package com.pelbebex.client.mixin.shutdown;

import com.pelbebex.client.vanillafix.GenerationShutdownOwner;

import java.io.IOException;

import net.minecraft.class_2867;
import net.minecraft.class_3846;
import net.minecraft.class_3847;
import net.minecraft.class_4698;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_4698.class)
public class MixinStorageIoWorker implements GenerationShutdownOwner {

	@Shadow @Final private class_3846<class_3847.class_3907> field_24468;

	@Shadow @Final private class_2867 field_21499;

	@Override
	public void ranked$shutdown() {
		field_24468.close();
		// An IOException from field_21499 is printed and swallowed, so the caller's shutdown chain
		// goes on. An unchecked exception from the first close propagates before this close is
		// reached.
		try {
			field_21499.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

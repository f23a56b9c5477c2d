/*
 * Exposes the activeButton field of class_312 as an int through a generated getter, for callers
 * that cast the instance to this interface.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_312.class)
public interface MouseAccessor {
    @Accessor("activeButton")
    int getActiveButton();
}

/*
 * Mixin accessor that gives write access to class_339's height field through setHeightAccessor.
 */
package com.pelbebex.client.mixin.accessor;

import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_339.class)
public interface AccessorAbstractButtonWidget {

    @Accessor("height")
    void setHeightAccessor(int value);
}

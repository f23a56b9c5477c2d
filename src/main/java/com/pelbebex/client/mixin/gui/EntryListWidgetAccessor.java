/*
 * Generates a setter that writes the itemHeight field of class_350, so other code can change it
 * after construction.
 */
package com.pelbebex.client.mixin.gui;

import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_350.class)
public interface EntryListWidgetAccessor {

    @Accessor("itemHeight")
    void setItemHeight(int itemHeight);
}

/*
 * Hooks the return of onKey in class_309 to cancel the queue through QueueInfoHud when Z is
 * released with Control held.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.gui.QueueInfoHud;

import net.minecraft.class_309;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class MixinKeyboard {

    @Inject(method = "onKey", at = @At("RETURN"))
    public void onKeyPressed(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // modifiers must equal GLFW_MOD_CONTROL exactly, so Ctrl+Shift+Z does not match; acting on
        // release fires once per press, not on each repeat.
        if (key == GLFW.GLFW_KEY_Z && modifiers == GLFW.GLFW_MOD_CONTROL && action == GLFW.GLFW_RELEASE) {
            QueueInfoHud.getInstance().cancelQueue();
        }
    }
}

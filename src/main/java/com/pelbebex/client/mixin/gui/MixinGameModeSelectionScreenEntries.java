/*
 * Replaces next of class_5289.class_5290, so cycling walks
 * MatchSpectateCommand.updatedGameModeValues() and wraps from the last entry to the first.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.command.MatchSpectateCommand;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_5289;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5289.class_5290.class)
public class MixinGameModeSelectionScreenEntries {

    @Inject(method = "next", at = @At("HEAD"), cancellable = true)
    public void onNext(CallbackInfoReturnable<Optional<class_5289.class_5290>> cir) {
        List<class_5289.class_5290> gameModes = MatchSpectateCommand.updatedGameModeValues();

        for (int i = 0; i < gameModes.size(); i++) {
            // at runtime this mixin instance is the game mode itself
            if ((Object) this == gameModes.get(i)) {
                // With three entries, the one at index 2 returns index 0; if this entry is not in
                // the list, no value is set and the original next runs.
                cir.setReturnValue(Optional.of(gameModes.get(i + 1 >= gameModes.size() ? 0 : i + 1)));
            }
        }
    }
}

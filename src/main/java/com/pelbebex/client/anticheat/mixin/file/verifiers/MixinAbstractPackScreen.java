/*
 * Intercepts onClose of class_5375 at its head to check the resource packs that are picked before
 * the screen closes. It collects the profiles from field_22787.method_1520() whose method_29483()
 * is not class_5352.field_25348 and whose name matches an entry listed by field_25468. It drops
 * packs that are class_3268 instances and builds a bracketed list of rejection messages.
 * WarningScreen.check then decides the outcome: only a true result cancels the close, and its
 * callback either reopens this screen or clears field_25471 and returns to field_25469.
 */
package com.pelbebex.client.anticheat.mixin.file.verifiers;

import com.pelbebex.client.anticheat.file.verifiers.FileVerifier;
import com.pelbebex.client.gui.screen.WarningScreen;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3268;
import net.minecraft.class_3288;
import net.minecraft.class_437;
import net.minecraft.class_5352;
import net.minecraft.class_5369;
import net.minecraft.class_5375;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5375.class)
public class MixinAbstractPackScreen extends class_437 {
    protected MixinAbstractPackScreen(class_2561 title) {
        super(title);
    }
    @Shadow @Final private class_5369<?> field_25468;
    @Shadow @Final private class_437 field_25469;

    @Shadow private boolean field_25471;

    @Inject(method = "onClose", at = @At("HEAD"), cancellable = true)
    public void restrictResourcePacks(CallbackInfo ci) {
        assert field_22787 != null;
        // Profiles are matched to listed entries by comparing the string form of their names, so a
        // profile counts as selected whenever its text equals any entry's text.
        List<class_3262> incompatiblePacks = field_22787.method_1520().method_14441().stream()
                .filter(clientResourcePackProfile -> clientResourcePackProfile.method_29483() != class_5352.field_25348 &&
                        field_25468.method_29643().map(class_5369.class_5371::method_29650).anyMatch(
                                name -> name.getString().equals(clientResourcePackProfile.method_14457().getString())))
                .map(class_3288::method_14458)
                .filter(pack -> !(pack instanceof class_3268))
                .collect(Collectors.toList());

        String disallowed;
        if (!incompatiblePacks.isEmpty()) {
            StringBuilder stb = new StringBuilder();
            stb.append("Incompatible Resource Pack set found: ");
            incompatiblePacks.forEach(pack -> stb.append("[").append(FileVerifier.RejectionReason.ID.getRejectionMessage(pack.method_14409(), "Resource Pack")).append("] "));
            // Strips the trailing space left after the last bracket, so "[a] [b] " becomes "[a]
            // [b]". This only runs for a non-empty list, so the builder is never empty here.
            stb.replace(stb.length()-1, stb.length(), "");
            disallowed = stb.toString();
        } else disallowed = "";

        // The supplier yields true only when some pack was rejected. Whatever check returns, only
        // a true result cancels onClose and keeps this screen up.
        if (WarningScreen.check(() -> !disallowed.isEmpty(), confirmed -> {
            if (confirmed) class_310.method_1551().method_1507(this);
            else {
                // On decline, field_25471 is reset to false before the screen switches to
                // field_25469.
                this.field_25471 = false;
                class_310.method_1551().method_1507(field_25469);
            }
        }, new class_2588("projectelo.warning.resource_pack").method_27693(disallowed))) ci.cancel();
    }
}

/*
 * Gates calls into optional speedrun mods (Atum, WorldPreview, StandardSettings) behind the
 * PelbeBexClient availability flags, mostly only while an online match is playing.
 * ClientUtils.createWorld calls disableAtumResetting and wraps world creation in
 * standardSettingsInit and standardSettingsTail.
 */
package com.pelbebex.client.utils;

import com.kingcontaria.standardsettings.StandardSettings;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import me.voidxwalker.autoreset.Atum;
import me.voidxwalker.worldpreview.WorldPreview;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_437;

@SuppressWarnings("ConstantConditions")
public class CompatibleWorker {

    public static void atum(class_437 screen) {
        // The Atum hotkey state is cleared while a match is playing, or on any RankedScreen even
        // without a match.
        if (PelbeBexClient.AVAILABLE_ATUM && (PelbeBexClient.getOnlineMatch().map((match) -> match.getStatus().isPlaying()).orElse(false) || screen instanceof RankedScreen)) {
            Atum.hotkeyPressed = false;
        }
    }

    public static void worldpreview() {
        if (PelbeBexClient.getOnlineMatch().map((match) -> match.getStatus().isPlaying()).orElse(false) && PelbeBexClient.AVAILABLE_WORLDPREVIEW) {
            WorldPreview.freezePreview = true;
        }
    }

    public static void standardSettingsInit() {
        if (PelbeBexClient.getOnlineMatch().map((match) -> match.getStatus().isPlaying()).orElse(false) && PelbeBexClient.AVAILABLE_STANDARDSETTINGS && SpeedRunOption.getOption(EloOptions.ENABLE_STANDARD_SETTINGS_RESET)) {
            StandardSettings.load();
        }
    }

    public static void standardSettingsTail() {
        if (PelbeBexClient.getOnlineMatch().map((match) -> match.getStatus().isPlaying()).orElse(false) && PelbeBexClient.AVAILABLE_STANDARDSETTINGS && SpeedRunOption.getOption(EloOptions.ENABLE_STANDARD_SETTINGS_RESET)) {
            // When the check on the client succeeds, settings are applied now; otherwise they are
            // deferred until the window is activated.
            if (StandardSettings.client.method_1569()) {
                StandardSettings.changeSettingsOnJoin();
            } else {
                StandardSettings.changeOnWindowActivation = true;
            }
        }
    }

    /**
     * Once the warning is approved this stays true for the session, so the check condition is
     * false from then on and the warning is not shown again.
     */
    private static boolean APPROVED_ATUM_RESET = false;
    public static boolean submitAtumWarning() {
        // Returns whatever WarningScreen.check returns. Declining stops Atum, and both answers
        // clear the screen.
        return WarningScreen.check(() -> PelbeBexClient.AVAILABLE_ATUM && Atum.isRunning && !APPROVED_ATUM_RESET, (approved) -> {
            if (approved) {
                APPROVED_ATUM_RESET= true;
            } else {
                Atum.isRunning = false;
            }
            class_310.method_1551().method_1507(null);
        }, new class_2588("projectelo.warning.atum_modified"));
    }

    public static void disableAtumResetting() {
        if (PelbeBexClient.AVAILABLE_ATUM) Atum.isRunning = false;
    }

}

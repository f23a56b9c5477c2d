/*
 * Provides an editing screen for the live-match HUD, which is drawn each frame with a placeholder
 * match so its position and scale can be seen while they are adjusted. Every control reads and
 * writes SpeedRunOption values directly, so changes take effect at once without a separate save
 * step. Left clicks on empty space, Ctrl+arrow nudges and the scale slider all record an edit,
 * while undo and redo swap between the values captured when the screen was built, the current
 * values and the last undone values.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.function.Supplier;

import net.minecraft.class_1160;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

public class LiveMatchGuiEditScreen extends RankedScreen {

    /**
     * Placeholder match with a single anonymous player, passed to LiveMatchHud on every frame so
     * the preview has something to draw.
     */
    public static final OnlineMatch SAMPLE_MATCH = new OnlineMatch(MatchType.RANKED, null,
            Lists.newArrayList(OnlinePlayer.ANONYMOUS_PLAYER), null, "", 10, new MatchOption());
    /**
     * Stores position X, position Y and scale as they were when this screen was constructed; undo
     * always restores this snapshot, not the previous step.
     */
    private final class_1160 initPos = new class_1160(
            SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X),
            SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y),
            SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE));
    /**
     * Holds the values replaced by the last undo, or null when there is nothing to redo; any new
     * edit clears it.
     */
    private class_1160 redoPos = null;
    /**
     * Set by every position or scale edit and by redo, cleared by undo; drives whether the undo
     * button is usable.
     */
    private boolean isChanged = false;
    private class_4185 undoButton;
    private class_4185 redoButton;

    public LiveMatchGuiEditScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.match_live_hud"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        Supplier<class_2561> toggleSupplier = () -> new class_2588("projectelo.option.toggle_hud").method_27693(": ")
                .method_10852(SpeedRunOption.getOption(EloOptions.TOGGLE_INFO_GUI) ? class_5244.field_24332 : class_5244.field_24333);

        // The HUD toggle button does not touch isChanged or redoPos, so undo and redo never revert
        // it.
        method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 / 2 - 33, 150, 20, toggleSupplier.get(), button -> {
            SpeedRunOption.setOption(EloOptions.TOGGLE_INFO_GUI, !SpeedRunOption.getOption(EloOptions.TOGGLE_INFO_GUI));
            button.method_25355(toggleSupplier.get());
        }));

        Supplier<class_2561> iconSupplier = () -> new class_2588("projectelo.option.show_hud_status_icon").method_27693(": ")
                .method_10852(SpeedRunOption.getOption(EloOptions.SHOW_HUD_STATUS_ICON) ? TEXT_SHOW : TEXT_HIDE);

        // Like the toggle above, the status icon setting lies outside undo and redo.
        method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 / 2 - 11, 150, 20, iconSupplier.get(), button -> {
            SpeedRunOption.setOption(EloOptions.SHOW_HUD_STATUS_ICON, !SpeedRunOption.getOption(EloOptions.SHOW_HUD_STATUS_ICON));
            button.method_25355(iconSupplier.get());
        }));

        // Shows the scale as a whole percentage, truncated, so a scale of 1.25 reads "125%".
        Supplier<class_2561> scaleSupplier = () -> new class_2588("projectelo.option.scale_hud").method_27693(": ")
                .method_27693(((int) (SpeedRunOption.<Float>getOption(EloOptions.INFO_GUI_SCALE) * 100)) + "%");

        // Slider value 0..1 maps to a scale of 0.5..2.5 in steps of 0.05
        method_25411(new class_357(this.field_22789 / 2 - 75, this.field_22790 / 2 + 11, 150, 20, scaleSupplier.get(),
                (SpeedRunOption.<Float>getOption(EloOptions.INFO_GUI_SCALE) - 0.5f) / 2) {
            @Override
            protected void method_25346() {
                this.method_25355(scaleSupplier.get());
            }

            @Override
            protected void method_25344() {
                // Example: a slider value of 0.37 gives 0.5 + 0.74 = 1.24, times 20 is 24.8,
                // rounded to 25, divided by 20 is 1.25.
                float lerpValue = Math.round((0.5 + (this.field_22753 * 2)) * 20) / 20f;

                SpeedRunOption.setOption(EloOptions.INFO_GUI_SCALE, lerpValue);
                isChanged = true;
                redoPos = null;
            }
        });

        undoButton = method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 / 2 + 33, 48, 20, new class_2588("projectelo.button.undo"), (button) -> {
            // Saves the current values before they are replaced, so redo can bring them back.
            redoPos = new class_1160(
                    SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X),
                    SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y),
                    SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE));
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_X, initPos.method_4943());
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_Y, initPos.method_4945());
            SpeedRunOption.setOption(EloOptions.INFO_GUI_SCALE, initPos.method_4947());
            isChanged = false;
        }));
        redoButton = method_25411(new class_4185(this.field_22789 / 2 - 24, this.field_22790 / 2 + 33, 48, 20, new class_2588("projectelo.button.redo"), (button) -> {
            // The guard covers a press while no redo is stored, since enabling is only refreshed
            // during rendering.
            if (redoPos != null) {
                SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_X, redoPos.method_4943());
                SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_Y, redoPos.method_4945());
                SpeedRunOption.setOption(EloOptions.INFO_GUI_SCALE, redoPos.method_4947());
                redoPos = null;
                isChanged = true;
            }
        }));
        method_25411(new class_4185(this.field_22789 / 2 + 27, this.field_22790 / 2 + 33, 48, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The keyboard handler also relies on field_22787 for its window size, so nothing is drawn
        // until it is set.
        if (this.field_22787 == null) return;

        this.method_25420(matrices);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        method_27534(matrices, this.field_22793, new class_2588("projectelo.text.gui_position"), this.field_22789 / 2, this.field_22790 / 2 - 80, 0xFFFFFF);
        method_27534(matrices, this.field_22793, new class_2588("projectelo.text.gui_position.move"), this.field_22789 / 2, this.field_22790 / 2 - 69, 0xFFFFFF);

        // Button enablement is recomputed every frame from the edit state rather than at each
        // edit.
        undoButton.field_22763 = isChanged;
        redoButton.field_22763 = redoPos != null;

        super.method_25394(matrices, mouseX, mouseY, delta);
        // The HUD preview is drawn after the widgets, so it appears on top of them.
        LiveMatchHud.getInstance().render(SAMPLE_MATCH, matrices);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean isClicked = super.method_25402(mouseX, mouseY, button);
        // Only a left click that no widget consumed moves the HUD, storing the cursor as a
        // fraction of the screen size with bounds 0 and 1; e.g. x 120 on a width of 480 gives
        // 0.25. The original result is still returned.
        if (!isClicked && button == 0) {
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_X, class_3532.method_15363((float) (mouseX / this.field_22789), 0, 1));
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_Y, class_3532.method_15363((float) (mouseY / this.field_22790), 0, 1));
            isChanged = true;
            redoPos = null;
        }
        return isClicked;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        // Ctrl + arrow keys nudge the HUD position
        if (modifiers == GLFW.GLFW_MOD_CONTROL && keyCode >= GLFW.GLFW_KEY_RIGHT && keyCode <= GLFW.GLFW_KEY_UP && this.field_22787 != null) {
            int moveX = keyCode == GLFW.GLFW_KEY_RIGHT ? 1 : keyCode == GLFW.GLFW_KEY_LEFT ? -1 : 0;
            int moveY = keyCode == GLFW.GLFW_KEY_UP ? -1 : keyCode == GLFW.GLFW_KEY_DOWN ? 1 : 0;

            // Each step is the HUD scale divided by the window size reported by method_22683, so a
            // larger HUD moves further per press; e.g. scale 1.0 and a width of 800 move X by
            // 0.00125. The result is kept between 0 and 1.
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_X, class_3532.method_15363(SpeedRunOption.<Float>getOption(EloOptions.INFO_GUI_POSITION_X) + moveX * SpeedRunOption.<Float>getOption(EloOptions.INFO_GUI_SCALE) / this.field_22787.method_22683().method_4486(), 0, 1));
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_Y, class_3532.method_15363(SpeedRunOption.<Float>getOption(EloOptions.INFO_GUI_POSITION_Y) + moveY * SpeedRunOption.<Float>getOption(EloOptions.INFO_GUI_SCALE) / this.field_22787.method_22683().method_4502(), 0, 1));
            this.method_25395(null);

            isChanged = true;
            redoPos = null;
        }
        // Returns false even after a nudge, so only the superclass handler can report the key as
        // consumed.
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }
}

/*
 * A list of players of type T in which picking a row reports that player to the onSelect callback.
 * The constructor builds one Entry per player, optionally with an extra row at index 0 holding
 * null, and preselects the first row without notifying. setSelected is the single path for
 * changing selection: left clicks call it with isUpdate true, which passes the row's player to
 * onSelect, while selectPreviousEntry restores a selection without any notification. The visible
 * flag is only stored here for callers to read.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class MatchPlayerListSelectWidget<T extends BasePlayer> extends class_4280<MatchPlayerListSelectWidget<T>.Entry> {
    private final Consumer<T> onSelect;
    private final class_327 textRenderer;
    private boolean visible = false;

    public MatchPlayerListSelectWidget(class_310 minecraftClient, int width, int height, List<T> players, Consumer<T> onSelect, boolean createNone) {
        super(minecraftClient, width, height, 40, height - 40, minecraftClient.field_1772.field_2000 + 4);
        this.onSelect = onSelect;
        this.textRenderer = minecraftClient.field_1772;

        List<Entry> entries = players.stream()
                .map(player -> new Entry(player))
                .collect(Collectors.toList());

        // The null entry goes in at index 0, so it is the first row and the one preselected below.
        if (createNone) entries.add(0, new Entry(null));

        this.method_25314(entries);

        // Preselects row 0 without calling onSelect; an empty list has no row to select.
        this.setSelected(entries.isEmpty() ? null : this.method_25326(0), false);
    }

    /**
     * The row is set first; then, only when isUpdate is true, onSelect gets the row's player, or
     * null both for the none row and for a null entry.
     */
    public void setSelected(@Nullable Entry entry, boolean isUpdate) {
        this.method_25313(entry);
        if (isUpdate) {
            if (entry != null) {
                this.onSelect.accept(entry.player);
            } else {
                this.onSelect.accept(null);
            }
        }
    }

    /**
     * Restores a selection quietly, without onSelect. Players match by equals(). If no row
     * matches, the current selection is left unchanged. A null player selects row 0, which is the
     * none row only when createNone was set, or nothing in an empty list.
     */
    public void selectPreviousEntry(@Nullable T player) {
        if (player != null) {
            for (int i = 0; i < this.method_25340(); i++) {
                // Rows with a null player are skipped so equals is never called on null; the first
                // matching row wins.
                if (this.method_25326(i).player != null && this.method_25326(i).player.equals(player)) {
                    this.setSelected(this.method_25326(i), false);
                    return;
                }
            }
        } else {
            this.setSelected(this.method_25340() == 0 ? null : this.method_25326(0), false);
        }
    }

    @Override
    public int method_25322() {
        return super.method_25322();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * Inner class, so it reaches textRenderer and setSelected of the enclosing widget; the none
     * row holds a null player.
     */
    protected class Entry extends class_4280.class_4281<Entry> {
        private final T player;

        protected Entry(T player) {
            this.player = player;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // A null player draws the gui.none translation instead of a head and nickname.
            if (this.player == null) {
                textRenderer.method_27517(matrices, new class_2588("gui.none"), x, y + 1, 16777215);
                return;
            }
            // The head is 8 by 8 at x and the nickname starts at x + 10, leaving a 2-pixel gap.
            RenderUtils.renderPlayerHead(this.player.getUUID(), matrices, x, y + 1, 8, 8);
            BasePlayer.renderNickname(matrices, x + 10, y + 1, this.player);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 changes the selection and notifies onSelect; every click still goes to
            // the superclass, whose result is returned.
            if (button == 0) {
                MatchPlayerListSelectWidget.this.setSelected(this, true);
            }

            return super.method_25402(mouseX, mouseY, button);
        }
    }
}

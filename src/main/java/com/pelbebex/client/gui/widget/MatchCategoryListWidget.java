/*
 * A selectable list of run categories for an online match. Choosing an entry writes its category
 * into the match's option object. updateMatchInfo rebuilds the list from
 * RunCategory.getCategories, skipping hidden categories, categories with a condition JSON, and
 * CUSTOM. The match's current category is put first and selected. The overridden method_25313 is
 * the single point where a selection, from a click or from the rebuild, is copied back into
 * onlineMatch.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.match.online.OnlineMatch;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.util.Collection;
import java.util.Comparator;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class MatchCategoryListWidget extends class_4280<MatchCategoryListWidget.MatchCategoryEntry> {

    private final class_437 currentScreen;

    private OnlineMatch onlineMatch;

    public MatchCategoryListWidget(class_310 minecraftClient, class_437 currentScreen, OnlineMatch onlineMatch) {
        // The list is 80 pixels narrower than the screen and starts 24 pixels from the top, with
        // 22-pixel rows. method_25333(80) shifts it by the same 80 pixels.
        super(minecraftClient, currentScreen.field_22789 - 80, currentScreen.field_22790, 24, currentScreen.field_22790, 22);
        this.currentScreen = currentScreen;
        this.onlineMatch = onlineMatch;
        this.method_25333(80);
    }

    @Override
    protected int method_25329() {
        // Places the scrollbar 8 pixels in from field_19087.
        return this.field_19087 - 8;
    }

    public boolean isEmpty() {
        return this.method_25396().size() == 0;
    }

    public void updateMatchInfo(OnlineMatch onlineMatch) {
        this.onlineMatch = onlineMatch;

        // Entries are rebuilt from scratch on each call, so repeated updates do not duplicate
        // them.
        this.method_25339();

        Collection<RunCategory> allCategories = RunCategory.getCategories().values();
        // The sort key is -1 for the match's category and 0 for the rest. Sorting an ordered
        // stream keeps ties in order, so only that category moves to the top.
        allCategories.stream().filter(category ->
                        !category.isHideCategory() &&
                        category.getConditionJson() == null &&
                        RunCategories.CUSTOM != category
                ).sorted(Comparator.comparing(runCategory ->
                        runCategory.equals(this.onlineMatch.getOption().getCategory()) ? -1 : 0
                )).forEach(category -> {
                    MatchCategoryEntry entry = new MatchCategoryEntry(category);
                    this.method_25321(entry);
                    // Selecting through the override also writes the category back, which here is
                    // the value it already holds.
                    if (this.onlineMatch.getOption().getCategory().equals(category)) {
                        this.method_25313(entry);
                    }
                });
    }

    @Override
    public void method_25313(@Nullable MatchCategoryEntry entry) {
        super.method_25313(entry);
        if (entry != null) {
            onlineMatch.getOption().setCategory(entry.category);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class MatchCategoryEntry extends class_4280.class_4281<MatchCategoryEntry> {

        private final RunCategory category;

        public MatchCategoryEntry(RunCategory category) {
            this.category = category;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = MatchCategoryListWidget.this.field_22740.field_1772;
            class_437 screen = MatchCategoryListWidget.this.currentScreen;
            // A space pads the name. The selected entry is drawn with one formatting, and every
            // other entry with another.
            class_5250 text = new class_2585(" ").method_10852(this.category.getText().method_11020().method_27692(MatchCategoryListWidget.this.method_25334() == this ? class_124.field_1054 : class_124.field_1068));
            screen.method_27535(matrices, textRenderer, text, x, y + (entryHeight - textRenderer.field_2000) / 2, 16777215);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 selects; every button is still passed to the base handler.
            if (button == 0) {
                MatchCategoryListWidget.this.method_25313(this);
            }
            return super.method_25402(mouseX, mouseY, button);
        }
    }
}

/*
 * Arranges buttons two per row in a scrolling list. addButtonEntry gives each button a width of
 * 150 and an x position. The first button of a pair opens a new ButtonEntry row, and the second
 * joins that row 160 pixels further right. Rows set each button's y while rendering, and
 * getHoveredButton searches every row for the button under the mouse.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class ButtonLikeListWidget extends class_4265<ButtonLikeListWidget.ButtonEntry> {
    /**
     * Holds the row still waiting for its second button, or null when the next button must start a
     * new row.
     */
    private ButtonEntry latestInsertedEntry = null;

    public ButtonLikeListWidget(class_310 minecraftClient, int width, int height, int top, int bottom, int itemHeight) {
        super(minecraftClient, width, height, top, bottom, itemHeight);
        this.field_22744 = false;
    }

    public <T extends class_339> T addButtonEntry(T buttonWidget) {
        buttonWidget.method_25358(150);
        // In a list 400 wide, the first button sits at x=45 and the second at 205, leaving a
        // 10-pixel gap between 195 and 205.
        buttonWidget.field_22760 = this.field_22742 / 2 - 155;

        // Buttons are laid out two per row; the second one goes to the right of the first
        if (this.latestInsertedEntry == null) {
            ButtonEntry entry = new ButtonEntry(Lists.newArrayList(buttonWidget));
            this.method_25321(entry);
            this.latestInsertedEntry = entry;

        } else {
            buttonWidget.field_22760 += 160;
            this.latestInsertedEntry.buttons.add(buttonWidget);
            // Cleared so the third button opens a new row; an odd count leaves the last row with a
            // single button.
            this.latestInsertedEntry = null;
        }
        return buttonWidget;
    }

    @Override
    public int method_25322() {
        return 400;
    }

    @Override
    protected int method_25329() {
        return super.method_25329() + 32;
    }

    public Optional<class_339> getHoveredButton(double mouseX, double mouseY) {
        for (ButtonEntry buttonEntry : this.method_25396()) {
            for (class_339 button : buttonEntry.buttons) {
                // Rows are checked top to bottom and buttons left to right, and the first hit
                // wins.
                if (button.method_25405(mouseX, mouseY))
                    return Optional.of(button);
            }
        }
        return Optional.empty();
    }

    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

    public static class ButtonEntry extends class_4265.class_4266<ButtonEntry> {
        private final List<class_339> buttons;

        private ButtonEntry(List<class_339> buttons) {
            this.buttons = buttons;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            for (class_339 button : this.buttons) {
                // The button's y is overwritten each frame from the row position, while x keeps
                // the value set in addButtonEntry.
                button.field_22761 = y;
                button.method_25394(matrices, mouseX, mouseY, tickDelta);
            }
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.buttons;
        }
    }
}

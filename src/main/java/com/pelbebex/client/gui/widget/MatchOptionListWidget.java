/*
 * Builds the rows of a match options screen from an OnlineMatch. updateEntries stores the match
 * and, depending on flagsOnly, adds either one on/off toggle row per MatchFlag.Type or label and
 * text-field rows for the room name and start command. Each row is a MatchOptionEntry that keeps
 * its own widgets in the list returned from method_25396, and method_25393 forwards to every row's
 * tick. Toggles and field listeners read the onlineMatch field at call time, so edits go into the
 * option object of whichever match updateEntries stored last. Rows that implement ToolTipEntry
 * supply their own tooltip text.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4893;

import org.jetbrains.annotations.Nullable;

public class MatchOptionListWidget extends class_4265<MatchOptionListWidget.MatchOptionEntry> implements class_4893 {
    private final class_437 currentScreen;
    private OnlineMatch onlineMatch;
    private final boolean flagsOnly;

    /**
     * No rows are created here; updateEntries must be called before the list has anything to show.
     */
    public MatchOptionListWidget(class_310 minecraftClient, class_437 currentScreen, OnlineMatch onlineMatch, boolean flagsOnly) {
        super(minecraftClient, currentScreen.field_22789 - 80, currentScreen.field_22790, 24, currentScreen.field_22790, 22);
        this.currentScreen = currentScreen;
        this.onlineMatch = onlineMatch;
        this.flagsOnly = flagsOnly;
        this.method_25333(80);
    }

    @Override
    protected int method_25329() {
        return this.field_19087 - 8;
    }

    public void updateEntries(OnlineMatch onlineMatch) {
        this.onlineMatch = onlineMatch;

        this.method_25339();

        if (flagsOnly) {
            for (MatchFlag.Type value : MatchFlag.Type.values()) {
                this.method_25321(new MatchFlagEntry(value));
            }
            this.method_25321(new MatchTextEntry(class_2585.field_24366));
            this.method_25321(new MatchTextEntry(class_2585.field_24366));

        } else {
            // The label colour depends on PLAYER_PERMISSION.isCustomRoomName(): field_1068 when it
            // holds, field_1061 otherwise; the same check drives setActive on the field below.
            this.method_25321(new MatchTextEntry(new class_2588("projectelo.text.room_name").method_27692(PelbeBexClient.PLAYER_PERMISSION.isCustomRoomName() ? class_124.field_1068 : class_124.field_1061)));

            // The field starts from the stored room name, takes maxLength 32, and its listener
            // writes every change back into the current match option.
            MatchTextFieldEntry roomNameField = new MatchTextFieldEntry(
                    this.onlineMatch.getOption().getRoomName(),
                    32,
                    text -> this.onlineMatch.getOption().setRoomName(text),
                    new class_2588("projectelo.text.room_name.description", 32, "Iron Pickaxe"));
            // setActive only stores a flag that render passes to method_1888 and method_1856 each
            // frame; the stored room name is left as it is.
            roomNameField.setActive(PelbeBexClient.PLAYER_PERMISSION.isCustomRoomName());
            this.method_25321(roomNameField);

            this.method_25321(new MatchTextEntry(class_2585.field_24366));

            this.method_25321(new MatchTextEntry(new class_2588("projectelo.text.start_command")));

            // Start command field with maxLength 32500; the same number is passed as the argument
            // of the description translation.
            this.method_25321(new MatchTextFieldEntry(
                    this.onlineMatch.getOption().getCommand(),
                    32500,
                    text -> this.onlineMatch.getOption().setCommand(text),
                    new class_2588("projectelo.text.start_command.description", 32500)));

            this.method_25321(new MatchTextEntry(class_2585.field_24366));
        }
    }

    /**
     * Reads through the current onlineMatch on every call, so MatchFlagEntry toggles act on a
     * match swapped in by updateEntries.
     */
    public MatchFlag getMatchFlag() {
        return this.onlineMatch.getOption().getFlag();
    }

    @Override
    public void method_25393() {
        // Only MatchTextFieldEntry does work in tick; flag and text rows have empty tick bodies.
        for (MatchOptionEntry child : this.method_25396()) {
            child.tick();
        }
    }

    @Override
    public Optional<class_364> method_19355(double x, double y) {
        // Positions above field_19085 or below field_19086 return empty without asking the
        // superclass, so no row is reported there.
        if (y < this.field_19085 || y > this.field_19086) {
            return Optional.empty();
        }
        return super.method_19355(x, y);
    }

    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * Base row type: subclasses add their widgets to the list from method_25396 in their
     * constructors and must implement tick, which the enclosing list calls on every row.
     */
    public abstract static class MatchOptionEntry extends class_4265.class_4266<MatchOptionEntry> {
        private final List<class_339> children = Lists.newArrayList();

        @Override
        public List<class_339> method_25396() {
            return this.children;
        }

        public abstract void tick();
    }

    /**
     * Implemented by MatchFlagEntry and MatchTextFieldEntry, each building its tooltip text from
     * its own row.
     */
    public interface ToolTipEntry {
        class_2561 getTooltip();
    }

    /**
     * Non-static inner class, so it reads getMatchFlag, currentScreen and field_22740 of the
     * enclosing list.
     */
    public class MatchFlagEntry extends MatchOptionEntry implements ToolTipEntry {
        private final MatchFlag.Type value;
        private final class_4185 toggleButton;

        public MatchFlagEntry(MatchFlag.Type value) {
            this.value = value;

            // The label is rebuilt from the current flag state on each call: options.on styled
            // field_1060 or options.off styled field_1061, both also with field_1067.
            Supplier<class_2561> toggleSupplier = () -> getMatchFlag().isEnableFlag(this.value) ?
                    new class_2588("options.on").method_27695(class_124.field_1067, class_124.field_1060) :
                    new class_2588("options.off").method_27695(class_124.field_1067, class_124.field_1061);

            this.toggleButton = new class_4185(0, 0, 40, 20, toggleSupplier.get(), (buttonWidget) -> {
                // Flips this flag in the shared MatchFlag, then refreshes the label from the
                // supplier so the text always matches the new state.
                getMatchFlag().setFlag(this.value, !getMatchFlag().isEnableFlag(this.value));
                buttonWidget.method_25355(toggleSupplier.get());
            });

            this.method_25396().add(this.toggleButton);
        }

        @Override
        public void tick() {
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = field_22740.field_1772;

            // The key is projectelo.match_flag. plus the lowercase enum name, so a value named
            // FOO_BAR gives projectelo.match_flag.foo_bar; the vertical offset (entryHeight + 9) /
            // 4 is 7 for a 22-high row.
            currentScreen.method_27535(matrices, textRenderer, new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT)), x, y + (entryHeight + 9) / 4, 16777215);

            // The button is placed again on every render, flush with the row's right edge: x 100,
            // entryWidth 200 and width 40 put it at 260.
            this.toggleButton.field_22760 = x + entryWidth - this.toggleButton.method_25368();
            this.toggleButton.field_22761 = y + 1;
            this.toggleButton.method_25394(matrices, mouseX, mouseY, tickDelta);
        }

        @Override
        public class_2561 getTooltip() {
            // The tooltip is "- " and the flag name, a newline, then the same key with
            // .description appended.
            return new class_2585("- ")
                    .method_10852(new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT)))
                    .method_27693("\n")
                    .method_10852(new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT) + ".description"));
        }
    }

    public class MatchTextEntry extends MatchOptionEntry {
        private final class_2561 text;

        public MatchTextEntry(class_2561 text) {
            this.text = text;
        }

        @Override
        public void tick() {
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = field_22740.field_1772;

            // Aligns the text to the row's bottom: it starts field_2000 + 2 above y + entryHeight.
            currentScreen.method_27535(matrices, textRenderer, this.text, x, y + entryHeight - textRenderer.field_2000 - 2, 16777215);
        }
    }

    public class MatchTextFieldEntry extends MatchOptionEntry implements ToolTipEntry {
        private final class_342 textFieldWidget;
        private final class_2561 tooltip;
        private boolean active = true;

        public MatchTextFieldEntry(String text, int maxLength, Consumer<String> changeListener, class_2561 tooltip) {
            // Created at 0,0 with width 100; render moves it and resizes it to the row each frame.
            this.textFieldWidget = new class_342(field_22740.field_1772, 0, 0, 100, 20, class_2585.field_24366);
            this.textFieldWidget.method_1880(maxLength);
            // A null room name or command becomes an empty string here.
            this.textFieldWidget.method_1852(text == null ? "" : text);
            this.textFieldWidget.method_1863(changeListener);

            this.tooltip = tooltip;

            this.method_25396().add(this.textFieldWidget);
        }

        @Override
        public void tick() {
            this.textFieldWidget.method_1865();
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            this.textFieldWidget.field_22760 = x;
            this.textFieldWidget.field_22761 = y + 1;
            // active is applied on every render, so setActive takes effect on the next frame
            // without rebuilding the widget.
            this.textFieldWidget.method_1888(this.active);
            this.textFieldWidget.method_1856(this.active);
            // The width follows entryWidth, so the field spans the whole row.
            this.textFieldWidget.method_25358(entryWidth);
            this.textFieldWidget.method_25394(matrices, mouseX, mouseY, tickDelta);
        }

        @Override
        public class_2561 getTooltip() {
            return this.tooltip;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}

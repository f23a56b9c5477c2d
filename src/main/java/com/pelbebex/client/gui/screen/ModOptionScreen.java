/*
 * Builds a scrollable settings screen in which each entry reads and writes a value held by
 * SpeedRunOption under an EloOptions key. method_25426 fills a ButtonLikeListWidget with toggle
 * buttons and sliders. Each entry gets a supplier that rebuilds its label from the stored value,
 * so a press or drag first writes the option and then refreshes the label. Tooltips are also
 * suppliers: they are resolved only when method_25394 finds a hovered entry, and they are drawn
 * last. The two inner classes are non-static so they can reach the screen's text renderer and
 * tooltip drawing through ModOptionScreen.this.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.widget.ButtonLikeListWidget;
import com.pelbebex.client.info.match.online.QueueType;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

/**
 * The parent passed in goes to RankedScreen, which also supplies the TEXT_HIDE and TEXT_SHOW
 * labels used by the hide and show toggles.
 */
public class ModOptionScreen extends RankedScreen {

    /**
     * Assigned in method_25426 and read in method_25394, so rendering relies on method_25426
     * having run first.
     */
    private ButtonLikeListWidget optionList;

    public ModOptionScreen(class_437 parent) {
        super(parent, new class_2588("options.title"));
    }

    /**
     * Rebuilds the whole entry list; every label and the field_22763 flags are computed from the
     * stored options at this moment.
     */
    @Override
    protected void method_25426() {
        // The list spans from 32 down to field_22790 minus 32, with rows of 25, leaving a bottom
        // band for the fixed button added at the end; method_25429 registers it so it receives
        // input.
        optionList = method_25429(new ButtonLikeListWidget(this.field_22787, this.field_22789, this.field_22790, 32, this.field_22790 - 32, 25));
        // Holds no value of its own; it opens the live HUD editor with this screen as its parent,
        // and the null check skips the switch when field_22787 is absent.
        optionList.addButtonEntry(new class_4185(0, 0, 0, 20, new class_2588("projectelo.option.edit_match_live_hud"), button -> {
            if (this.field_22787 != null) this.field_22787.method_1507(new LiveMatchGuiEditScreen(this));
        }));

        // The tooltip text is fixed once here: when DiscordRPCUtils reports an error, a red device
        // warning follows a blank line; otherwise class_2585.field_24366 is appended.
        OptionButtonWidget discordEntry = optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.enable_discord_rpc")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.ENABLE_DISCORD_RPC) ? class_5244.field_24332 : class_5244.field_24333), button -> {
            // The flag is flipped first and then read back to choose between enabling and
            // disabling rich presence, so the side effect matches what was just stored.
            SpeedRunOption.setOption(EloOptions.ENABLE_DISCORD_RPC, !SpeedRunOption.getOption(EloOptions.ENABLE_DISCORD_RPC));
            if (SpeedRunOption.getOption(EloOptions.ENABLE_DISCORD_RPC)) DiscordRPCUtils.enableRichPresence();
            else DiscordRPCUtils.disableRichPresence();
        }, new class_2588("projectelo.option.enable_discord_rpc.description")
                .method_10852(DiscordRPCUtils.hasDiscordError() ? new class_2585("\n\n" + class_1074.method_4662("projectelo.warning.not_available_device")).method_27692(class_124.field_1061) : class_2585.field_24366)));
        // With a Discord error the entry stays in the list with field_22763 false; the hover test
        // in OptionButtonWidget ignores that flag, so the warning tooltip can still be reached.
        discordEntry.field_22763 = !DiscordRPCUtils.hasDiscordError();

        // Volume slider over 0 to 2, labelled as a percentage truncated by the int cast: a stored
        // 0.755 gives 75.5 and reads 75%, and the top of the range reads 200%.
        optionList.addButtonEntry(new OptionSliderWidget(() -> new class_2588("projectelo.option.start_sound_volume")
                .method_27693(": ").method_27693(((int) (SpeedRunOption.<Float>getOption(EloOptions.START_SOUND_VOLUME) * 100)) + "%"),
                value -> SpeedRunOption.setOption(EloOptions.START_SOUND_VOLUME, value.floatValue()),
                SpeedRunOption.<Float>getOption(EloOptions.START_SOUND_VOLUME), 0, 2) {
            // super runs first so the option already holds the new volume; any playing sound is
            // stopped before the preview plays, so repeated drags do not stack sounds.
            @Override
            public void method_25357(double mouseX, double mouseY) {
                super.method_25357(mouseX, mouseY);
                ClientUtils.stopSound();
                ClientUtils.playSound(class_3417.field_14981, 1.5f, SpeedRunOption.getOption(EloOptions.START_SOUND_VOLUME));
            }

            @Override
            public boolean method_16803(int keyCode, int scanCode, int modifiers) {
                // The preview is replayed only when super reports the key as handled; otherwise
                // false is returned so the key can go elsewhere.
                if (super.method_16803(keyCode, scanCode, modifiers)) {
                    ClientUtils.stopSound();
                    ClientUtils.playSound(class_3417.field_14981, 1.5f, SpeedRunOption.getOption(EloOptions.START_SOUND_VOLUME));
                    return true;
                }
                return false;
            }
        });

        // Same stop-then-play pattern as the start slider, but previewing class_3417.field_15195
        // with 1.0 as the second argument.
        optionList.addButtonEntry(new OptionSliderWidget(() -> new class_2588("projectelo.option.end_sound_volume")
                .method_27693(": ").method_27693(((int) (SpeedRunOption.<Float>getOption(EloOptions.END_SOUND_VOLUME) * 100)) + "%"),
                value -> SpeedRunOption.setOption(EloOptions.END_SOUND_VOLUME, value.floatValue()),
                SpeedRunOption.<Float>getOption(EloOptions.END_SOUND_VOLUME), 0, 2) {
            @Override
            public void method_25357(double mouseX, double mouseY) {
                super.method_25357(mouseX, mouseY);
                ClientUtils.stopSound();
                ClientUtils.playSound(class_3417.field_15195, 1.0f, SpeedRunOption.getOption(EloOptions.END_SOUND_VOLUME));
            }

            @Override
            public boolean method_16803(int keyCode, int scanCode, int modifiers) {
                if (super.method_16803(keyCode, scanCode, modifiers)) {
                    ClientUtils.stopSound();
                    ClientUtils.playSound(class_3417.field_15195, 1.0f, SpeedRunOption.getOption(EloOptions.END_SOUND_VOLUME));
                    return true;
                }
                return false;
            }
        });

        // No tooltip is passed, so the two-argument constructor supplies an empty list and nothing
        // is drawn on hover.
        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.chat_available")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE) ? class_5244.field_24332 : class_5244.field_24333),
                button -> SpeedRunOption.setOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE, !SpeedRunOption.getOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE))));

        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.chat_filter")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.FILTER_CHAT) ? class_5244.field_24332 : class_5244.field_24333),
                button -> SpeedRunOption.setOption(EloOptions.FILTER_CHAT, !SpeedRunOption.getOption(EloOptions.FILTER_CHAT)),
                new class_2588("projectelo.option.chat_filter.description")));

        // The tooltip supplier gives three lines: a red tier note naming Stone Pickaxe, an empty
        // line and the description; each line is wrapped separately when drawn.
        class_4185 hideProfileButton = optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.hide_profile")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.HIDE_MY_PROFILE) ? TEXT_HIDE : TEXT_SHOW),
                button -> SpeedRunOption.setOption(EloOptions.HIDE_MY_PROFILE, !SpeedRunOption.getOption(EloOptions.HIDE_MY_PROFILE)),
                () -> Lists.newArrayList(new class_2588("projectelo.text.available_tier", "Stone Pickaxe").method_27692(class_124.field_1061), class_2585.field_24366, new class_2588("projectelo.option.hide_profile.description"))));
        // Enabled only when PLAYER_PERMISSION reports an anonymous profile; otherwise the toggle
        // is listed but its field_22763 is false.
        hideProfileButton.field_22763 = PelbeBexClient.PLAYER_PERMISSION.isAnonymousProfile();

        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.hide_opponent_profile")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_PROFILE) ? TEXT_HIDE : TEXT_SHOW),
                button -> SpeedRunOption.setOption(EloOptions.HIDE_OPPONENT_PROFILE, !SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_PROFILE)),
                new class_2588("projectelo.option.hide_opponent_profile.description")));

        // The reverse of the hide toggles: a true flag shows TEXT_SHOW here, while the hide
        // options show TEXT_HIDE when true.
        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.show_my_progress")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.SHOW_MY_PROGRESS) ? TEXT_SHOW : TEXT_HIDE),
                button -> SpeedRunOption.setOption(EloOptions.SHOW_MY_PROGRESS, !SpeedRunOption.getOption(EloOptions.SHOW_MY_PROGRESS)),
                new class_2588("projectelo.option.show_my_progress.description")));

        // Each press stores next() of the current QueueType, and the refreshed label shows
        // getText() of the new value.
        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.queue_type.matchmaking")
                .method_27693(": ").method_10852(SpeedRunOption.<QueueType>getOption(EloOptions.MATCH_QUEUE_TYPE).getText()),
                button -> SpeedRunOption.setOption(EloOptions.MATCH_QUEUE_TYPE, SpeedRunOption.<QueueType>getOption(EloOptions.MATCH_QUEUE_TYPE).next()),
                new class_2588("projectelo.queue_type.matchmaking.description")));

        // A slider position of 0.3 maps to 0.3 × 45 + 5 = 18.5, which Math.round stores as 19, so
        // the option stays an integer although the slider moves continuously.
        optionList.addButtonEntry(new OptionSliderWidget(() -> new class_2588("projectelo.option.max_world_save")
                .method_27693(": ").method_27693(String.valueOf(SpeedRunOption.getOption(EloOptions.WORLD_MAX_SAVE))),
                value -> SpeedRunOption.setOption(EloOptions.WORLD_MAX_SAVE, (int) Math.round(value)), SpeedRunOption.<Integer>getOption(EloOptions.WORLD_MAX_SAVE), 5, 50,
                new class_2588("projectelo.option.max_world_save.description")));

        // Uses the same stop-then-play preview order as the other volume sliders, with field_14665
        // and 0.7.
        optionList.addButtonEntry(new OptionSliderWidget(() -> new class_2588("projectelo.option.disconnect_sound_volume")
                .method_27693(": ").method_27693(((int) (SpeedRunOption.<Float>getOption(EloOptions.DISCONNECT_SOUND_VOLUME) * 100)) + "%"),
                value -> SpeedRunOption.setOption(EloOptions.DISCONNECT_SOUND_VOLUME, value.floatValue()),
                SpeedRunOption.<Float>getOption(EloOptions.DISCONNECT_SOUND_VOLUME), 0, 2) {
            @Override
            public void method_25357(double mouseX, double mouseY) {
                super.method_25357(mouseX, mouseY);
                ClientUtils.stopSound();
                ClientUtils.playSound(class_3417.field_14665, 0.7f, SpeedRunOption.getOption(EloOptions.DISCONNECT_SOUND_VOLUME));
            }

            @Override
            public boolean method_16803(int keyCode, int scanCode, int modifiers) {
                if (super.method_16803(keyCode, scanCode, modifiers)) {
                    ClientUtils.stopSound();
                    ClientUtils.playSound(class_3417.field_14665, 0.7f, SpeedRunOption.getOption(EloOptions.DISCONNECT_SOUND_VOLUME));
                    return true;
                }
                return false;
            }
        });

        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.hide_elo_score")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.HIDE_ELO_SCORE) ? TEXT_HIDE : TEXT_SHOW),
                button -> SpeedRunOption.setOption(EloOptions.HIDE_ELO_SCORE, !SpeedRunOption.getOption(EloOptions.HIDE_ELO_SCORE)),
                new class_2588("projectelo.option.hide_elo_score.description")));

        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.hide_opponent_advancement")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_ADVANCEMENT) ? TEXT_HIDE : TEXT_SHOW),
                button -> SpeedRunOption.setOption(EloOptions.HIDE_OPPONENT_ADVANCEMENT, !SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_ADVANCEMENT)),
                new class_2588("projectelo.option.hide_opponent_advancement.description")));

        // The beta notice is a literal string, not a translation key, appended in field_1061 and
        // field_1067 formatting after the description.
        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.pre_generate_all_dimensions")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.PRE_GENERATE_ALL_DIM) ? class_5244.field_24332 : class_5244.field_24333),
                button -> SpeedRunOption.setOption(EloOptions.PRE_GENERATE_ALL_DIM, !SpeedRunOption.getOption(EloOptions.PRE_GENERATE_ALL_DIM)),
                new class_2588("projectelo.option.pre_generate_all_dimensions.description")
                        .method_10852(new class_2585("\n\nTHIS IS BETA FEATURE! IT MIGHT BE UNSTABLE!").method_27695(class_124.field_1061, class_124.field_1067))));

        optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.notify_background_chat")
                .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.NOTIFICATION_BACKGROUND_CHAT) ? class_5244.field_24332 : class_5244.field_24333),
                button -> SpeedRunOption.setOption(EloOptions.NOTIFICATION_BACKGROUND_CHAT, !SpeedRunOption.getOption(EloOptions.NOTIFICATION_BACKGROUND_CHAT)),
                new class_2588("projectelo.option.notify_background_chat.description")));

        // This toggle is only added when AVAILABLE_STANDARDSETTINGS is true; otherwise the list
        // has one row fewer.
        if (PelbeBexClient.AVAILABLE_STANDARDSETTINGS) {
            optionList.addButtonEntry(new OptionButtonWidget(() -> new class_2588("projectelo.option.enable_standard_settings")
                    .method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.ENABLE_STANDARD_SETTINGS_RESET) ? class_5244.field_24332 : class_5244.field_24333),
                    button -> SpeedRunOption.setOption(EloOptions.ENABLE_STANDARD_SETTINGS_RESET, !SpeedRunOption.getOption(EloOptions.ENABLE_STANDARD_SETTINGS_RESET)),
                    new class_2588("projectelo.option.enable_standard_settings.description")));
        }

        // Added outside the scroll list, so it does not scroll. x is half of field_22789 minus
        // 100, which centres the 200-wide button, and y is 26 above field_22790, inside the band
        // the list leaves free.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 26, 200, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    /**
     * Draw order matters: the background, the list, the title, then super for directly added
     * children such as the bottom button, and the tooltip last so nothing draws over it.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.optionList.method_25394(matrices, mouseX, mouseY, delta);

        // Drawn at y 16, inside the 32-pixel band the list leaves above itself.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 16, 16777215);

        super.method_25394(matrices, mouseX, mouseY, delta);

        // At most one tooltip per frame: that of the entry the list reports under the cursor,
        // drawn by its method_25352.
        Optional<class_339> optional = optionList.getHoveredButton(mouseX, mouseY);
        optional.ifPresent(buttonWidget -> buttonWidget.method_25352(matrices, mouseX, mouseY));
    }

    /**
     * A toggle-style entry whose label is regenerated from its supplier after every press.
     */
    private class OptionButtonWidget extends class_4185 {
        /**
         * ImmutableList::of yields an empty list, which makes the tooltip callback return at once.
         */
        public OptionButtonWidget(Supplier<class_2561> messageUpdater, class_4185.class_4241 onPress) {
            this(messageUpdater, onPress, ImmutableList::of);
        }

        /**
         * Wraps one fixed text into a fresh one-element list on each hover.
         */
        public OptionButtonWidget(Supplier<class_2561> messageUpdater, class_4185.class_4241 onPress, class_2561 tooltip) {
            this(messageUpdater, onPress, () -> Lists.newArrayList(tooltip));
        }

        /**
         * Only the height of 20 is fixed here; position 0,0 and width 0 are placeholders left for
         * whatever lays the entry out.
         */
        public OptionButtonWidget(Supplier<class_2561> messageUpdater, class_4185.class_4241 onPress, Supplier<List<? extends class_5348>> tooltipSupplier) {
            // Wraps the caller's action so the label is refreshed right after the option changes;
            // without the refresh, the button would show the old value until method_25426 runs
            // again.
            super(0, 0, 0, 20, messageUpdater.get(), button -> {
                onPress.onPress(button);
                button.method_25355(messageUpdater.get());
            }, (button, matrices, mouseX, mouseY) -> {
                // Lines are fetched fresh and wrapped with method_1728 to half of field_22789 (427
                // gives 213.5, cast to 213), then drawn together at the mouse.
                List<? extends class_5348> supplierList = tooltipSupplier.get();
                if (supplierList.size() == 0) return;
                List<class_5348> toolTipList = Lists.newArrayList();
                for (class_5348 stringRenderable : supplierList) {
                    toolTipList.addAll(ModOptionScreen.this.field_22793.method_1728(stringRenderable, (int) (ModOptionScreen.this.field_22789 * 0.5f)));
                }
                ModOptionScreen.this.method_25417(matrices, toolTipList, mouseX, mouseY);
            });
        }

        /**
         * Inclusive at the left and top edges and exclusive at the right and bottom, with
         * field_22764 required; field_22763 is not consulted.
         */
        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return this.field_22764 && mouseX >= this.field_22760 && mouseY >= this.field_22761 && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
        }
    }

    /**
     * Maps its 0..1 position field_22753 onto minValue..maxValue and passes the result to
     * updateValue.
     */
    private class OptionSliderWidget extends class_357 {

        private final Supplier<class_2561> messageUpdater;
        /**
         * Receives the mapped value, not the 0..1 position; each caller converts it itself with
         * floatValue or Math.round.
         */
        private final Consumer<Double> updateValue;
        private final double minValue;
        private final double maxValue;
        /**
         * Resolved on each hover, so the tooltip can reflect current state.
         */
        private final Supplier<List<? extends class_5348>> tooltipSupplier;

        public OptionSliderWidget(Supplier<class_2561> messageUpdater, Consumer<Double> updateValue, double optionValue, double minValue, double maxValue) {
            this(messageUpdater, updateValue, optionValue, minValue, maxValue, ImmutableList::of);
        }

        public OptionSliderWidget(Supplier<class_2561> messageUpdater, Consumer<Double> updateValue, double optionValue, double minValue, double maxValue, class_2561 text) {
            this(messageUpdater, updateValue, optionValue, minValue, maxValue, () -> Lists.newArrayList(text));
        }

        public OptionSliderWidget(Supplier<class_2561> messageUpdater, Consumer<Double> updateValue, double optionValue, double minValue, double maxValue, Supplier<List<? extends class_5348>> tooltipSupplier) {
            // The start position is the option's place in the range: a volume of 1.0 in 0..2 gives
            // (1.0 − 0) / (2 − 0) = 0.5, passed to method_15350 with 0 and 1. maxValue must differ
            // from minValue.
            super(0, 0, 0, 20, messageUpdater.get(), class_3532.method_15350((optionValue - minValue) / (maxValue - minValue), 0, 1));
            this.messageUpdater = messageUpdater;
            this.updateValue = updateValue;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.tooltipSupplier = tooltipSupplier;
        }

        /**
         * The label is rebuilt from the stored option, so it follows the value that method_25344
         * has just written.
         */
        @Override
        protected void method_25346() {
            this.method_25355(messageUpdater.get());
        }

        @Override
        protected void method_25344() {
            // The inverse of the constructor's mapping: position 0.5 in a 0..2 range gives 0.5 × 2
            // + 0 = 1.0.
            this.updateValue.accept(this.field_22753 * (this.maxValue - this.minValue) + this.minValue);
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return this.field_22764 && mouseX >= this.field_22760 && mouseY >= this.field_22761 && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
        }

        /**
         * Follows the same steps as the button's tooltip callback: an empty list draws nothing,
         * and each line is wrapped to half of field_22789.
         */
        @Override
        public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
            List<? extends class_5348> supplierList = tooltipSupplier.get();
            if (supplierList.size() == 0) return;
            List<class_5348> toolTipList = Lists.newArrayList();
            for (class_5348 stringRenderable : supplierList) {
                toolTipList.addAll(ModOptionScreen.this.field_22793.method_1728(stringRenderable, (int) (ModOptionScreen.this.field_22789 * 0.5f)));
            }
            ModOptionScreen.this.method_25417(matrices, toolTipList, mouseX, mouseY);
        }
    }
}

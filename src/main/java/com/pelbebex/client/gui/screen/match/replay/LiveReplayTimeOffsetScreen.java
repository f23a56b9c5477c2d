/*
 * Builds the replay's bottom control bar: a pause button, a time slider and buttons to open the
 * target screen, the game menu, or leave the replay. The slider holds a value from 0 to 1 that
 * maps linearly to ticks from 0 to the processor's getMaxTrackerTick. When a tracker is active,
 * seeks go through moveToTick with the integrated server; otherwise the current tick is set
 * directly. Each screen tick copies the processor's position back into the slider unless a drag is
 * in progress, and seeking is ignored while the processor reports it is moving. The slider
 * remembers the pause state from the press, pauses during a drag and restores that state on
 * release.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.anticheat.mixin.replay.MouseAccessor;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1132;
import net.minecraft.class_1144;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;

@SuppressWarnings("ConstantConditions")
public class LiveReplayTimeOffsetScreen extends RankedScreen {

    private static final class_2960 REPLAY_GUI_IDENTIFIER = new class_2960("pelbebex", "textures/gui/replay_button.png");

    private final ReplayProcessor processor;
    private TimeSliderWidget timeSliderWidget;

    public LiveReplayTimeOffsetScreen(ReplayProcessor processor) {
        // This screen has no parent and an empty title.
        super(null, new class_2585(""));
        this.processor = processor;
    }

    @Override
    protected void method_25426() {
        this.method_25411(new PauseResumeButton(40, this.field_22790 - 50, 20, 20));
        // The slider starts 4 pixels right of the pause button and is 104 pixels narrower than the
        // screen, so it ends 40 pixels from the right edge, matching the 40-pixel left margin.
        this.timeSliderWidget = this.method_25411(new TimeSliderWidget(64, this.field_22790 - 52, this.field_22789 - 104));

        // The target screen gets this screen as its parent and reads players and timelines from
        // the same processor.
        this.method_25411(new class_4185(40, this.field_22790 - 26, 150, 20, new class_2588("projectelo.title.live_replay_settings"), button -> this.openScreen(new LiveReplayTargetScreen(this, processor))));
        this.method_25411(new class_4185(this.field_22789 - 120, this.field_22790 - 26, 80, 20, new class_2588("menu.game"), button -> this.openScreen(new class_433(true))));
        // The world is left before the last replay screen is reopened.
        this.method_25411(new class_4185(this.field_22789 - 204, this.field_22790 - 26, 80, 20, new class_2588("projectelo.button.exit_replay"), button -> {
            ClientUtils.leaveWorld();
            this.openScreen(ReplayManager.LAST_REPLAY_SCREEN);
        }));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The screen tick drives the slider's sync with the processor and its check for a missed
        // mouse release.
        this.timeSliderWidget.tick();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Space toggles pause. The key is not passed on to super, so a focused button (the pause
        // button after a click) does not press itself and toggle it back.
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            this.processor.setPaused(!this.processor.isPaused());
            return true;
        }

        // With an active tracker, the arrow keys jump 100 ticks, clamped to the range 0 to max. At
        // tick 50, LEFT gives -50, which is clamped to 0. The callback resyncs the slider once the
        // move is done.
        if ((keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) && this.processor.getActiveTracker().isPresent()) {
            class_1132 server = class_310.method_1551().method_1576();
            int targetTick = class_3532.method_15340(this.processor.getCurrentTicks() + (keyCode == GLFW.GLFW_KEY_LEFT ? -100 : 100), 0, this.processor.getMaxTrackerTick());
            if (server != null) {
                this.processor.moveToTick(server, targetTick, () -> timeSliderWidget.updateValue());
            }
        }

        // Arrow keys still reach super afterwards, so a focused element also receives them.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    class PauseResumeButton extends class_4185 {

        public PauseResumeButton(int x, int y, int width, int height) {
            // The constructor passes an empty action; the pause toggle lives in the method_25306
            // override.
            super(x, y, width, height, class_2585.field_24366, button -> { });
        }

        @Override
        public void method_25306() {
            processor.setPaused(!processor.isPaused());
        }

        @Override
        public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
            class_310 client = class_310.method_1551();
            client.method_1531().method_22813(LiveReplayTimeOffsetScreen.REPLAY_GUI_IDENTIFIER);
            RenderSystem.enableDepthTest();
            // The sprite is picked from a 64x64 texture: u is 20 while paused and 0 otherwise, and
            // v is 20 when method_25367 is true.
            method_25290(matrices, this.field_22760, this.field_22761, processor.isPaused() ? 20 : 0, this.method_25367() ? 20 : 0, this.field_22758, this.field_22759, 64, 64);
        }

    }

    class TimeSliderWidget extends class_339 {

        private double value = 0.0D;
        /**
         * Counts drag events down, so a seek is applied only on every fourth drag event.
         */
        private int dragCooldown = 4;
        private boolean dragging;
        private boolean wasPaused;

        public TimeSliderWidget(int x, int y, int width) {
            super(x, y, width, 24, class_2585.field_24366);
        }

        @Override
        protected int method_25356(boolean isHovered) {
            return 0;
        }

        @Override
        public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
            class_310 client = class_310.method_1551();
            client.method_1531().method_22813(LiveReplayTimeOffsetScreen.REPLAY_GUI_IDENTIFIER);
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.enableDepthTest();
            // The 7-pixel end caps come from v 40, at u 0 for the left cap and u 49 for the right
            // one.
            method_25290(matrices, this.field_22760, this.field_22761, 0, 40, 7, this.field_22759, 64, 64);
            method_25290(matrices, this.field_22760 + this.field_22758 - 7, this.field_22761, 49, 40, 7, this.field_22759, 64, 64);

            // The middle is tiled in 42-pixel pieces. For a width of 300 the middle is 286 pixels:
            // six full pieces of 42 (252 pixels) and a final piece of 34.
            for(int offset = 0; offset < this.field_22758 - 14; offset += 42) {
                int segmentWidth = Math.min(this.field_22758 - 14 - offset, 42);
                method_25290(matrices, this.field_22760 + 7 + offset, this.field_22761, 7.0F, 40.0F, segmentWidth, this.field_22759, 64, 64);
            }

            RenderSystem.pushMatrix();
            RenderUtils.enableScissor(this.field_22760, this.field_22761, this.field_22758, this.field_22759);
            // The 11x7 knob is drawn at value × (width − 9) − 1 and clipped to the widget. A value
            // of 0.5 on a 300-pixel slider puts it at x + 145.
            method_25290(matrices, this.field_22760 + (int)(this.value * (this.field_22758 - 9)) - 1, this.field_22761, 40.0F, 0, 11, 7, 64, 64);
            RenderUtils.disableScissor();
            RenderSystem.popMatrix();

        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            this.setValueFromMouse(mouseX);
            this.applyValue();
        }

        @Override
        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            boolean isLeft = keyCode == GLFW.GLFW_KEY_LEFT;
            if (isLeft || keyCode == GLFW.GLFW_KEY_RIGHT) {
                float step = isLeft ? -1.0F : 1.0F;
                // Each key press moves by one pixel of usable track, which is 1 / (width − 8).
                this.setValue(this.value + step / (this.field_22758 - 8));
                applyValue();
            }

            // The key always returns false, so it is never reported as consumed.
            return false;
        }

        private void setValueFromMouse(double mouseX) {
            // The track has a 4-pixel inset on each side. With x = 64 and width = 300, mouseX 68
            // maps to 0 and mouseX 360 maps to 1.
            this.setValue((mouseX - (this.field_22760 + 4)) / (this.field_22758 - 8));
        }

        private void setValue(double newValue) {
            // Values are frozen while a move is running, so a seek in progress is not retargeted.
            if (processor.isMoving()) return;

            this.value = class_3532.method_15350(newValue, 0.0D, 1.0D);
        }

        private void tick() {
            if (!dragging) {
                this.updateValue();
            } else if (LiveReplayTimeOffsetScreen.this.field_22787 != null && ((MouseAccessor) LiveReplayTimeOffsetScreen.this.field_22787.field_1729).getActiveButton() == -1) {
                // If the drag flag is still set but no mouse button is held, the release is forced
                // at the current cursor position. A release skipped during a move is therefore
                // retried on every tick.
                this.method_25357(LiveReplayTimeOffsetScreen.this.field_22787.field_1729.method_1603(), LiveReplayTimeOffsetScreen.this.field_22787.field_1729.method_1604());
            }
        }

        private void updateValue() {
            // Multiplying by 1.0D makes this a floating-point division, so the value is not
            // truncated to 0 or 1.
            this.value = processor.getCurrentTicks() / (processor.getMaxTrackerTick() * 1.0D);
        }

        @Override
        public void method_25354(class_1144 soundManager) {}

        @Override
        protected boolean method_25361(double mouseX, double mouseY) {
            if (super.method_25361(mouseX, mouseY)) {
                // The pause state is recorded at press time so the release can restore it after
                // the drag forces a pause.
                wasPaused = processor.isPaused();
                return true;
            }
            return false;
        }

        @Override
        protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
            dragging = true;
            processor.setPaused(true);
            this.setValueFromMouse(mouseX);

            // The cooldown counts 3, 2, 1, 0, applies the seek on the fourth event, then resets to
            // 4.
            if (--dragCooldown <= 0) {
                this.applyValue();
                dragCooldown = 4;
            }

            super.method_25349(mouseX, mouseY, deltaX, deltaY);
        }

        @Override
        public void method_25357(double mouseX, double mouseY) {
            // While moving, the release is ignored and dragging stays true, so the next screen
            // tick retries it.
            if (processor.isMoving()) return;

            this.dragging = false;
            this.applyValue();

            processor.setPaused(wasPaused);
            super.method_25354(class_310.method_1551().method_1483());
        }

        private void applyValue() {
            if (processor.isMoving()) return;

            // The target tick is truncated: a max of 1200 with a value of 0.5 gives tick 600.
            int targetTick = (int)(LiveReplayTimeOffsetScreen.this.processor.getMaxTrackerTick() * this.value);

            if (processor.getActiveTracker().isPresent()) {
                class_1132 server = class_310.method_1551().method_1576();
                if (server != null) {
                    LiveReplayTimeOffsetScreen.this.processor.moveToTick(server, targetTick);
                }
            } else {
                LiveReplayTimeOffsetScreen.this.processor.setCurrentTicks(targetTick);
            }
        }

    }

}

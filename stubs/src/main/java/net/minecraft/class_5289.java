// Stand-in for Minecraft 1.16.1's GameModeSelectionScreen (class_5289), the F3+F4 switcher: a slot for each game
// mode, the selected one's name above them; F4 selects the next, the cursor moved onto a slot selects it, and
// releasing F3 closes the screen and sends the selected mode's command if it is not the current mode and the player
// may switch (permission level 2). The stand-in's slots draw the mode's name where the game draws its icon; the
// client's game mode is read from the player on the integrated server (there is no client interaction manager).
// Its game-mode enum, whose constructor the mod's early riser extends, cycles through its values.
// (G) recalled names: field_24576..field_24579 the modes, method_28066 apply, method_28064 checkForClose,
// method_28079 of, class_5291 the slot.
package net.minecraft;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

public class class_5289 extends class_437 {
    private static final int field_24567 = class_5290.values().length * 30 - 5;
    private static final class_2561 SELECT_NEXT = new class_2588("debug.gamemodes.select_next", new class_2588("debug.gamemodes.press_f4").method_27692(class_124.field_1075));
    private final Optional<class_5290> currentGameMode;
    private Optional<class_5290> gameMode = Optional.empty();
    private int lastMouseX;
    private int lastMouseY;
    private boolean mouseUsedForSelection;
    private final List<class_5291> gameModeButtons = Lists.newArrayList();

    public class_5289() {
        super(class_2585.field_24366);
        class_1934 current = currentGameMode(class_310.method_1551());
        // The game starts from the player's previous game mode and falls back to this
        // creative-or-survival swap only when none is recorded; this stub always swaps, so the
        // screen opens on creative unless the player is in creative, which gives survival.
        this.currentGameMode = class_5290.method_28079(current == class_1934.field_9220 ? class_1934.field_9215 : class_1934.field_9220);
    }

    private static class_1934 currentGameMode(class_310 client) {
        class_1132 server = client.method_1576();
        if (server == null || client.field_1724 == null) return class_1934.field_9215;
        class_3222 player = server.method_3760().method_14602(client.field_1724.method_5667());
        return player == null ? class_1934.field_9215 : player.field_13974.method_14257();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.gameMode = this.currentGameMode.isPresent() ? this.currentGameMode : class_5290.method_28079(currentGameMode(this.field_22787));
        for (int i = 0; i < class_5290.field_24580.length; ++i) {
            class_5290 mode = class_5290.field_24580[i];
            this.gameModeButtons.add(new class_5291(mode, this.field_22789 / 2 - field_24567 / 2 + i * 30, this.field_22790 / 2 - 30));
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.method_28064()) return;
        method_25290(matrices, this.field_22789 / 2 - 62, this.field_22790 / 2 - 31 - 27, 0.0F, 0.0F, 125, 75, 128, 128);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.gameMode.ifPresent(mode -> method_27534(matrices, this.field_22793, mode.text, this.field_22789 / 2, this.field_22790 / 2 - 31 - 20, -1));
        method_27534(matrices, this.field_22793, SELECT_NEXT, this.field_22789 / 2, this.field_22790 / 2 + 5, 16777215);
        if (!this.mouseUsedForSelection) {
            this.lastMouseX = mouseX;
            this.lastMouseY = mouseY;
            this.mouseUsedForSelection = true;
        }
        boolean mouseStill = this.lastMouseX == mouseX && this.lastMouseY == mouseY;
        for (class_5291 button : this.gameModeButtons) {
            button.method_25394(matrices, mouseX, mouseY, delta);
            // The game also marks the slot whose mode is selected as selected on each frame; the
            // slots in this stub keep no selected state.
            if (!mouseStill && button.method_25367()) this.gameMode = Optional.of(button.mode);
        }
    }

    private static void method_28066(class_310 client, Optional<class_5290> gameMode) {
        if (client.field_1724 == null || !gameMode.isPresent()) return;
        Optional<class_5290> current = class_5290.method_28079(currentGameMode(client));
        if (current.isPresent() && client.field_1724.method_5687(2) && gameMode.get() != current.get()) client.field_1724.method_3142(gameMode.get().command);
    }

    private boolean method_28064() {
        if (!this.field_22787.method_22683().heldKeys.contains(292)) {
            method_28066(this.field_22787, this.gameMode);
            this.field_22787.method_1507(null);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 293 && this.gameMode.isPresent()) {
            this.mouseUsedForSelection = false;
            this.gameMode = this.gameMode.get().method_28078();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    public enum class_5290 {
        /**
         * Every mode's icon is the empty item stack in this stub, whereas the game gives each mode
         * its own item to show on its slot.
         */
        field_24576(new class_2588("gameMode.creative"), "/gamemode creative", class_1799.field_8037),
        field_24577(new class_2588("gameMode.survival"), "/gamemode survival", class_1799.field_8037),
        field_24578(new class_2588("gameMode.adventure"), "/gamemode adventure", class_1799.field_8037),
        field_24579(new class_2588("gameMode.spectator"), "/gamemode spectator", class_1799.field_8037);

        static final class_5290[] field_24580 = values();
        private final class_2561 text;
        private final String command;
        private final class_1799 icon;

        class_5290(class_2561 text, String command, class_1799 icon) {
            this.text = text;
            this.command = command;
            this.icon = icon;
        }

        private Optional<class_5290> method_28078() {
            switch (this) {
                case field_24576: return Optional.of(field_24577);
                case field_24577: return Optional.of(field_24578);
                case field_24578: return Optional.of(field_24579);
                default: return Optional.of(field_24576);
            }
        }

        static Optional<class_5290> method_28079(class_1934 gameMode) {
            switch (gameMode) {
                case field_9219: return Optional.of(field_24579);
                case field_9215: return Optional.of(field_24577);
                case field_9220: return Optional.of(field_24576);
                case field_9216: return Optional.of(field_24578);
                default: return Optional.empty();
            }
        }
    }

    class class_5291 extends class_339 {
        private final class_5290 mode;

        class_5291(class_5290 mode, int x, int y) {
            super(x, y, 25, 25, mode.text);
            this.mode = mode;
        }
    }
}

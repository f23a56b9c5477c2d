// Stand-in for Minecraft 1.16.1's GameModeSelectionScreen (class_5289): plain, no mode buttons; its game-mode enum,
// whose constructor the mod's early riser extends, cycles through its values.
package net.minecraft;

import java.util.Optional;

public class class_5289 extends class_437 {
    public class_5289() {
        super(class_2585.field_24366);
    }

    @Override
    protected void method_25426() {
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    public enum class_5290 {
        ;

        private final class_2561 text;
        private final String command;
        private final class_1799 icon;

        class_5290(class_2561 text, String command, class_1799 icon) {
            this.text = text;
            this.command = command;
            this.icon = icon;
        }

        private Optional<class_5290> method_28078() {
            return Optional.of(values()[(this.ordinal() + 1) % values().length]);
        }
    }
}

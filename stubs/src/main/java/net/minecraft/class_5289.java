// Stand-in for Minecraft 1.16.1's GameModeSelectionScreen (class_5289): only its game-mode enum, whose
// constructor the mod's early riser extends.
package net.minecraft;

public class class_5289 extends class_437 {
    public class_5289() {
        super(class_2585.field_24366);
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
    }
}

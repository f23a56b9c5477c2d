// Stand-in for Minecraft 1.16.1's OptionsScreen (class_429): of the game's options, only the Resource Packs button,
// which opens the pack screen on the client's resource pack manager, and Done.
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 parent;

    /**
     * The options are dropped; the game's screen keeps them for its settings.
     */
    public class_429(class_437 parent, class_315 options) {
        super(new class_2588("options.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 / 6 + 66, 150, 20, new class_2588("options.resourcepack"), button ->
                this.field_22787.method_1507(new class_5375(this, new class_2588("resourcePack.title"), update -> new class_5369<>(update, (profile, textures) -> { }, this.field_22787.method_1520(), manager -> { }), this.field_22787.method_1479()))));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 6 + 168, 200, 20, new class_2588("gui.done"), button -> this.field_22787.method_1507(this.parent)));
    }
}

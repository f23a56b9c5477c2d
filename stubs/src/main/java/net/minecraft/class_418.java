// Stand-in for Minecraft 1.16.1's DeathScreen (class_418): plain; the ticks since death, the hardcore flag and the
// game's two buttons (respawn or spectate, title screen), enabled 20 ticks after init. Title screen leaves the
// world at once (no confirm screen).
package net.minecraft;

public class class_418 extends class_437 {
    private int field_2451;
    private final boolean field_18974;

    /**
     * The message is dropped here; the game's screen keeps it and draws it with the score.
     */
    public class_418(class_2561 message, boolean isHardcore) {
        super(new class_2588(isHardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.field_18974 = isHardcore;
    }

    @Override
    protected void method_25426() {
        this.field_2451 = 0;
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 72, 200, 20, new class_2588(this.field_18974 ? "deathScreen.spectate" : "deathScreen.respawn"), this::method_19809));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 96, 200, 20, new class_2588("deathScreen.titleScreen"), this::method_19808));
        for (class_339 button : this.field_22791) button.field_22763 = false;
    }

    private void method_19809(class_4185 button) {
        this.field_22787.field_1724.method_7331();
        this.field_22787.method_1507(null);
    }

    private void method_19808(class_4185 button) {
        this.field_22787.method_18096(new class_442());
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 30, 16777215);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public void method_25393() {
        this.field_2451++;
        if (this.field_2451 == 20) {
            for (class_339 button : this.field_22791) button.field_22763 = true;
        }
    }
}

// Stand-in for Minecraft 1.16.1's DeathScreen (class_418): plain; the ticks since death and the hardcore flag.
package net.minecraft;

public class class_418 extends class_437 {
    private int field_2451;
    private final boolean field_18974;

    public class_418(class_2561 message, boolean isHardcore) {
        super(new class_2588(isHardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.field_18974 = isHardcore;
    }

    @Override
    public void method_25393() {
        this.field_2451++;
    }
}

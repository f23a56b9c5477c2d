// Stand-in for Minecraft 1.16.1's DimensionType (class_2874): plain; the three flags that tell the vanilla
// dimensions apart. OVERWORLD, THE_NETHER and THE_END are the vanilla ones.
package net.minecraft;

public class class_2874 {
    static final class_2874 OVERWORLD = new class_2874(true, false, false);
    static final class_2874 THE_NETHER = new class_2874(false, true, false);
    static final class_2874 THE_END = new class_2874(false, false, true);
    private final boolean bedWorks;
    private final boolean respawnAnchorWorks;
    private final boolean hasEnderDragonFight;

    public class_2874(boolean bedWorks, boolean respawnAnchorWorks, boolean hasEnderDragonFight) {
        this.bedWorks = bedWorks;
        this.respawnAnchorWorks = respawnAnchorWorks;
        this.hasEnderDragonFight = hasEnderDragonFight;
    }

    public boolean method_29956() {
        return this.bedWorks;
    }

    public boolean method_29957() {
        return this.respawnAnchorWorks;
    }

    public boolean method_28540() {
        return this.hasEnderDragonFight;
    }
}

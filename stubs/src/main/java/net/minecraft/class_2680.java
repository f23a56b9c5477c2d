// Stand-in for Minecraft 1.16.1's BlockState (class_2680): the block it is a state of.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    public class_2248 method_26204() {
        return this.block;
    }

    /**
     * Cave air and void air are air in the game, but not here.
     */
    public boolean method_26215() {
        return this.block == class_2246.field_10124;
    }
}

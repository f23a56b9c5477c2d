// Stand-in for Minecraft 1.16.1's Fluid (class_3611): plain; a fluid and the block it places.
package net.minecraft;

public class class_3611 {
    private final class_2248 block;
    private final class_3610 defaultState = new class_3610(this);

    public class_3611(class_2248 block) {
        this.block = block;
    }

    public class_3610 method_15785() {
        return this.defaultState;
    }

    class_2248 block() {
        return this.block;
    }
}

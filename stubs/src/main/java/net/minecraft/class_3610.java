// Stand-in for Minecraft 1.16.1's FluidState (class_3610): plain; the fluid and its block state.
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;

    public class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    public class_2680 method_15759() {
        return this.fluid.block().method_9564();
    }
}

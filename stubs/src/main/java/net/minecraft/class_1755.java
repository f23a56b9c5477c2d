// Stand-in for Minecraft 1.16.1's BucketItem (class_1755): plain; the fluid it holds.
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_3611 field_7905;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.field_7905 = fluid;
    }

    /**
     * Nothing is aimed at in the stand-in, so using a bucket passes.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Passes an empty stack; the game passes the held one.
        return new class_1271<>(class_1269.field_5811, class_1799.field_8037);
    }

    public boolean method_7731(class_1657 player, class_1937 world, class_2338 pos, class_3965 hitResult) {
        return world.method_8652(pos, this.field_7905.method_15785().method_15759(), 11);
    }
}

// Stand-in for Minecraft 1.16.1's BucketItem (class_1755): plain; the fluid it holds.
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_3611 field_7905;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.field_7905 = fluid;
    }
}

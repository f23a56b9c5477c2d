// Stand-in for Minecraft 1.16.1's BedItem (class_1748).
package net.minecraft;

public class class_1748 extends class_1792 {
    public class_1748(class_1792.class_1793 settings) {
        super(settings);
    }
}

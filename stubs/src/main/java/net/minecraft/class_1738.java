// Stand-in for Minecraft 1.16.1's ArmorItem (class_1738): its material and the slot it is worn in.
package net.minecraft;

public class class_1738 extends class_1792 {
    protected final class_1304 slot;
    protected final class_1741 material;

    public class_1738(class_1741 material, class_1304 slot, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.slot = slot;
    }

    public class_1741 method_7686() {
        return this.material;
    }
}

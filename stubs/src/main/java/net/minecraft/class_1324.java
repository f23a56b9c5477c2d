// Stand-in for Minecraft 1.16.1's EntityAttributeInstance (class_1324): an attribute's base value.
package net.minecraft;

public class class_1324 {
    private final class_1320 attribute;
    private double baseValue;

    public class_1324(class_1320 attribute) {
        this.attribute = attribute;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }
}

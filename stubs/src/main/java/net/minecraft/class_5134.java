// Stand-in for Minecraft 1.16.1's EntityAttributes (class_5134): the attributes the mod names.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = new class_1320("attribute.name.generic.max_health");
}

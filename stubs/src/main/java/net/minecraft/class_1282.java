// Stand-in for Minecraft 1.16.1's DamageSource (class_1282): a type only so far; field_5849 is OUT_OF_WORLD, which kill deals.
package net.minecraft;

public class class_1282 {
    public static final class_1282 field_5849 = new class_1282();
}

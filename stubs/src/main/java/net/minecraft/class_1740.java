// Stand-in for Minecraft 1.16.1's ArmorMaterials (class_1740): only the material the mod compares against,
// netherite.
package net.minecraft;

public enum class_1740 implements class_1741 {
    field_21977
}

// Stand-in for Minecraft 1.16.1's TooltipContext (class_1836) and its Default enum: types only.
package net.minecraft;

public interface class_1836 {
    enum class_1837 implements class_1836 {
    }
}

// Stand-in for Minecraft 1.16.1's Unit (class_3902). field_17274 (INSTANCE) is a recalled name (G).
package net.minecraft;

public enum class_3902 {
    field_17274
}

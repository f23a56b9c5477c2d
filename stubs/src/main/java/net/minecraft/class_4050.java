// Stand-in for Minecraft 1.16.1's EntityPose (class_4050): the poses, in the game's order.
package net.minecraft;

public enum class_4050 {
    field_18076, field_18077, field_18078, field_18079, field_18080, field_18081, field_18082
}

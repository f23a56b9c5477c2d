// Stand-in for Minecraft 1.16.1's ActionResult (class_1269): the four results, in the game's order.
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466, field_5811, field_5814
}

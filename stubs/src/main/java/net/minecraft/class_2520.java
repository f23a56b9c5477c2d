// Stand-in for Minecraft 1.16.1's Tag (class_2520): the NBT element type.
package net.minecraft;

public interface class_2520 {
}

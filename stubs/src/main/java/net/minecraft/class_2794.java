// Stand-in for Minecraft 1.16.1's ChunkGenerator (class_2794): a type only.
package net.minecraft;

public abstract class class_2794 {
}

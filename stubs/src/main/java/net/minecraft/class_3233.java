// Stand-in for Minecraft 1.16.1's ChunkRegion (class_3233): a type only.
package net.minecraft;

public class class_3233 {
}

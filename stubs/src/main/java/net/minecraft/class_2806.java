// Stand-in for Minecraft 1.16.1's ChunkStatus (class_2806): a type only so far.
package net.minecraft;

public class class_2806 {
}

// Stand-in for Minecraft 1.16.1's DebugRenderer (class_863): a type only so far.
package net.minecraft;

public class class_863 {
}

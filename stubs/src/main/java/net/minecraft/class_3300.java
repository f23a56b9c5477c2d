// Stand-in for Minecraft 1.16.1's ResourceManager (class_3300): a type only so far.
package net.minecraft;

public interface class_3300 {
}

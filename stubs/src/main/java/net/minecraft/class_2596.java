// Stand-in for Minecraft 1.16.1's Packet (class_2596): a type only.
package net.minecraft;

public interface class_2596<T> {
}

// Stand-in for Minecraft 1.16.1's CompoundTag (class_2487): a type only so far.
package net.minecraft;

public class class_2487 {
}

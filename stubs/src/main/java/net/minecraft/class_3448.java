// Stand-in for Minecraft 1.16.1's StatType (class_3448): a type only so far.
package net.minecraft;

public class class_3448<T> {
}

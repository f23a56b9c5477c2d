// Stand-in for Minecraft 1.16.1's World (class_1937): plain; no world runs here.
package net.minecraft;

public abstract class class_1937 {
}

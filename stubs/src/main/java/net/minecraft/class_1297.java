// Stand-in for Minecraft 1.16.1's Entity (class_1297): plain; no world here.
package net.minecraft;

public abstract class class_1297 {
}

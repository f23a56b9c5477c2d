// Stand-in for Minecraft 1.16.1's AbstractTexture (class_1044): nothing is uploaded.
package net.minecraft;

public abstract class class_1044 {
}

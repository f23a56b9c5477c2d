// Stand-in for Minecraft 1.16.1's EntityRenderDispatcher (class_898): a type only so far.
package net.minecraft;

public class class_898 {
}

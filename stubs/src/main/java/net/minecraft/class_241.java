// Stand-in for Minecraft 1.16.1's Vec2f (class_241): a type only.
package net.minecraft;

public class class_241 {
}

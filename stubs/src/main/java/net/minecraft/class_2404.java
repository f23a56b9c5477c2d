// Stand-in for Minecraft 1.16.1's FluidBlock (class_2404): a type only.
package net.minecraft;

public class class_2404 extends class_2248 {
}

// Stand-in for Minecraft 1.16.1's AbstractFireBlock (class_4770): a type only.
package net.minecraft;

public abstract class class_4770 extends class_2248 {
}

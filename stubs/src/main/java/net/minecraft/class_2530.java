// Stand-in for Minecraft 1.16.1's TntBlock (class_2530): a type only.
package net.minecraft;

public class class_2530 extends class_2248 {
}

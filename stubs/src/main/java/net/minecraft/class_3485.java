// Stand-in for Minecraft 1.16.1's StructureManager (class_3485): a type only.
package net.minecraft;

public class class_3485 {
}

// Stand-in for Minecraft 1.16.1's BedBlock (class_2244): a type only.
package net.minecraft;

public class class_2244 extends class_2248 {
}

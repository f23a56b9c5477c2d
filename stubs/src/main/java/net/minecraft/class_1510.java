// Stand-in for Minecraft 1.16.1's EnderDragonEntity (class_1510): a type only so far.
package net.minecraft;

public class class_1510 extends class_1308 {
}

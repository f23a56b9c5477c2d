// Stand-in for Minecraft 1.16.1's EnderDragonPart (class_1508): a type only so far.
package net.minecraft;

public class class_1508 extends class_1297 {
}

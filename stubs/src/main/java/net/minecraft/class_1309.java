// Stand-in for Minecraft 1.16.1's LivingEntity (class_1309): plain.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
}

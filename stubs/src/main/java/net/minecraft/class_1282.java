// Stand-in for Minecraft 1.16.1's DamageSource (class_1282): a type only so far.
package net.minecraft;

public class class_1282 {
}

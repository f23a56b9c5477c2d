// Stand-in for Minecraft 1.16.1's ClientPlayNetworkHandler (class_634): a type only; the stand-in never connects.
package net.minecraft;

public class class_634 {
}

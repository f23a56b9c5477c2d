// Stand-in for Minecraft 1.16.1's PosAndRot (class_4462): a type only so far.
package net.minecraft;

public class class_4462 {
}

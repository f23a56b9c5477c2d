// Stand-in for Minecraft 1.16.1's ServerMetadata (class_2926): a type only so far.
package net.minecraft;

public class class_2926 {
}

// Stand-in for Minecraft 1.16.1's ServerInfo (class_642): a type only so far.
package net.minecraft;

public class class_642 {
}

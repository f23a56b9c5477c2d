// Stand-in for Minecraft 1.16.1's ClientPlayerInteractionManager (class_636): a type only so far.
package net.minecraft;

public class class_636 {
}

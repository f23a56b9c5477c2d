// Stand-in for Minecraft 1.16.1's NetherPortalBlock (class_2423): a type only.
package net.minecraft;

public class class_2423 extends class_2248 {
}

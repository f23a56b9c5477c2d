// Stand-in for Minecraft 1.16.1's RecipeGroupButtonWidget (class_512): a type only so far.
package net.minecraft;

public class class_512 {
}

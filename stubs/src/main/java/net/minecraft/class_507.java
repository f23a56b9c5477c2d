// Stand-in for Minecraft 1.16.1's RecipeBookWidget (class_507): plain; no tab is selected.
package net.minecraft;

public class class_507 {
    private class_512 field_3098;
}

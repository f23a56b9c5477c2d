// Stand-in for Minecraft 1.16.1's RecipeBookWidget (class_507): plain; no tab is selected and there are no recipes.
package net.minecraft;

public class class_507 {
    private class_512 field_3098;

    private void method_2603(boolean resetCurrentPage) {
    }
}

// Stand-in for Minecraft 1.16.1's DefaultSkinHelper (class_1068).
package net.minecraft;

public class class_1068 {
    private static final class_2960 TEXTURE = new class_2960("textures/entity/steve.png");

    public static class_2960 method_4649() {
        return TEXTURE;
    }
}

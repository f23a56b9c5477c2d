// Stand-in for Minecraft 1.16.1's StringRenderable (class_5348): a piece of text that yields a string.
package net.minecraft;

public interface class_5348 {
    String getString();

    static class_5348 method_29430(String string) {
        return () -> string;
    }
}

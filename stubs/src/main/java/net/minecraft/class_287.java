// Stand-in for Minecraft 1.16.1's BufferBuilder (class_287): vertices go nowhere.
package net.minecraft;

/**
 * Every call here discards its input, while the game's builder writes each vertex into its byte
 * buffer.
 */
public class class_287 implements class_4588 {
    public class_287(int initialCapacity) {
    }

    public void method_1328(int drawMode, class_293 format) {
    }

    @Override
    public class_4588 method_22918(class_1159 matrix, float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    @Override
    public void method_1344() {
    }

    public void method_1326() {
    }
}

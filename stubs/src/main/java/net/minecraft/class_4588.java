// Stand-in for Minecraft 1.16.1's VertexConsumer (class_4588).
package net.minecraft;

public interface class_4588 {
    class_4588 method_22918(class_1159 matrix, float x, float y, float z);

    class_4588 method_22915(float red, float green, float blue, float alpha);

    void method_1344();
}

// Stand-in for Minecraft 1.16.1's Matrix4f (class_1159): carries no values.
package net.minecraft;

public final class class_1159 {
    public class_1159() {
    }

    public class_1159(class_1159 matrix) {
    }
}

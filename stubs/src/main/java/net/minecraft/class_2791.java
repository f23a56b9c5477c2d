// Stand-in for Minecraft 1.16.1's Chunk (class_2791).
package net.minecraft;

public interface class_2791 {
    class_1923 method_12004();

    class_2902 method_12032(class_2902.class_2903 type);
}

// Stand-in for Minecraft 1.16.1's TaskQueue (class_3847) and its PrioritizedTask: types only.
package net.minecraft;

public interface class_3847 {
    final class class_3907 {
    }
}

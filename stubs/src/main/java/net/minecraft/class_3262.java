// Stand-in for Minecraft 1.16.1's ResourcePack (class_3262): its name only.
package net.minecraft;

public interface class_3262 {
    String method_14409();
}

// Stand-in for Minecraft 1.16.1's ChunkHolder (class_3193) and its Unloaded marker: types only.
package net.minecraft;

public class class_3193 {
    public interface class_3724 {
    }
}

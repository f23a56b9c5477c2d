// Stand-in for Minecraft 1.16.1's ChunkSerializer (class_2852): writes and reads a chunk's position (no blocks here).
package net.minecraft;

public class class_2852 {
    public static class_2487 method_12410(class_3218 world, class_2791 chunk) {
        class_2487 tag = new class_2487();
        tag.method_10569("xPos", chunk.method_12004().field_9181);
        tag.method_10569("zPos", chunk.method_12004().field_9180);
        return tag;
    }

    public static class_2839 method_12395(class_3218 world, class_3485 structureManager, class_4153 poiStorage, class_1923 pos, class_2487 tag) {
        return new class_2839(pos);
    }
}

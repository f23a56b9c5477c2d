// Stand-in for Minecraft 1.16.1's Heightmap (class_2902): the packed heights of one chunk (256 x 9 bits).
package net.minecraft;

public class class_2902 {
    private final long[] storage = new long[37];

    public class_2902(class_2791 chunk, class_2902.class_2903 type) {
    }

    public long[] method_12598() {
        return this.storage;
    }

    /** (G) setTo. */
    public void method_12600(long[] heightmap) {
        System.arraycopy(heightmap, 0, this.storage, 0, this.storage.length);
    }

    public enum class_2903 {
        field_13194("WORLD_SURFACE_WG"), field_13195("OCEAN_FLOOR_WG");

        private final String name;

        class_2903(String name) {
            this.name = name;
        }

        public String method_12605() {
            return this.name;
        }
    }
}

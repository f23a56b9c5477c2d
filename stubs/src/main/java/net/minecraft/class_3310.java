// Stand-in for Minecraft 1.16.1's EndSpikeFeature (class_3310): plain; the ten end spikes on their circle of
// radius 42 around the origin. The game shuffles the sizes by the seed; here the sizes follow the index.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3310 {
    public static List<class_3310.class_3181> method_14506(class_5281 world) {
        List<class_3310.class_3181> spikes = new ArrayList<>();
        for (int i = 0; i < 10; ++i) {
            int x = class_3532.method_15357(42.0 * Math.cos(2.0 * (-Math.PI + (Math.PI / 10) * i)));
            int z = class_3532.method_15357(42.0 * Math.sin(2.0 * (-Math.PI + (Math.PI / 10) * i)));
            spikes.add(new class_3310.class_3181(x, z, 2 + i / 3, 76 + i * 3, i == 1 || i == 2));
        }
        return spikes;
    }

    public static class class_3181 {
        private final class_238 boundingBox;

        public class_3181(int centerX, int centerZ, int radius, int height, boolean guarded) {
            this.boundingBox = new class_238(centerX - radius, 0, centerZ - radius, centerX + radius, 256, centerZ + radius);
        }

        public class_238 method_13968() {
            return this.boundingBox;
        }
    }
}

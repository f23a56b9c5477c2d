// Stand-in for Minecraft 1.16.1's Feature (class_3031): only the lake feature. No terrain is generated in the
// stand-in, so there is no ground to sink a lake into and it is never placed.
package net.minecraft;

import java.util.Random;

public abstract class class_3031<FC> {
    public static final class_3031<class_2963> field_13573 = new class_3031<class_2963>() {
        @Override
        public boolean method_13151(class_3218 world, class_5138 accessor, class_2794 generator, Random random, class_2338 pos, class_2963 config) {
            return false;
        }
    };

    public abstract boolean method_13151(class_3218 world, class_5138 accessor, class_2794 generator, Random random, class_2338 pos, FC config);
}

// Stand-in for Minecraft 1.16.1's Chunk (class_2791): position, heightmaps and status (method_12009 getStatus and
// method_12011 getHeightmaps are recalled names (G)).
package net.minecraft;

import java.util.Collection;
import java.util.Map;

public interface class_2791 {
    class_1923 method_12004();

    class_2902 method_12032(class_2902.class_2903 type);

    Collection<Map.Entry<class_2902.class_2903, class_2902>> method_12011();

    class_2806 method_12009();
}

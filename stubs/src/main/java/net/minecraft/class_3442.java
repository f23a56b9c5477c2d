// Stand-in for Minecraft 1.16.1's ServerStatHandler (class_3442): a player's statistics, each a count kept by its type
// and stat. (G) recalled name: method_15022 increaseStat.
package net.minecraft;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public class class_3442 {
    private final Map<Map.Entry<class_3448<?>, Object>, Integer> stats = new HashMap<>();

    public <T> int method_15024(class_3448<T> type, T stat) {
        return this.stats.getOrDefault(new AbstractMap.SimpleImmutableEntry<>(type, stat), 0);
    }

    public <T> void method_15022(class_3448<T> type, T stat, int value) {
        // Sums with int wraparound here. The game caps the total at Integer.MAX_VALUE.
        this.stats.merge(new AbstractMap.SimpleImmutableEntry<>(type, stat), value, Integer::sum);
    }
}

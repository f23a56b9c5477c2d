// Stand-in for Minecraft 1.16.1's PersistentStateManager (class_26): the states of one world, kept in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loadedStates = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Supplier<T> factory, String id) {
        return (T) this.loadedStates.computeIfAbsent(id, k -> factory.get());
    }
}

// Stand-in for Fabric-ASM's ClassTinkerers. The stand-in cannot rewrite enums as they load, so an added constant
// is made at build() through the enum's own constructor, kept here and appended to the enum's values().
package com.chocohead.mm.api;

import java.util.HashMap;
import java.util.Map;

public final class ClassTinkerers {
    private static final Map<Class<?>, Map<String, Enum<?>>> ADDED = new HashMap<>();

    private ClassTinkerers() {
    }

    public static EnumAdder enumBuilder(String type, String... parameterTypes) {
        return new EnumAdder(type, parameterTypes);
    }

    public static synchronized <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            Enum<?> value = ADDED.getOrDefault(type, new HashMap<>()).get(name);
            if (value == null) throw e;
            return type.cast(value);
        }
    }

    static synchronized void add(Class<?> type, Enum<?> value) {
        ADDED.computeIfAbsent(type, k -> new HashMap<>()).put(value.name(), value);
    }
}

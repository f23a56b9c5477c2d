// Stand-in for Minecraft 1.16.1's ArgumentTypes (class_2316): the registry of command argument types that the
// command tree sent to players names. (G) recalled name: method_10017 register.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.HashMap;
import java.util.Map;

public class class_2316 {
    private static final Map<Class<?>, String> IDS = new HashMap<>();

    public static <T extends ArgumentType<?>> void method_10017(String id, Class<T> argumentClass, class_2314<T> serializer) {
        if (IDS.containsKey(argumentClass)) throw new IllegalArgumentException("Class " + argumentClass.getName() + " already has a serializer!");
        IDS.put(argumentClass, id);
    }
}

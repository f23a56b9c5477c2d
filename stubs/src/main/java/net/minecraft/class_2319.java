// Stand-in for Minecraft 1.16.1's ConstantArgumentSerializer (class_2319): the serializer of an argument type
// without properties, which the receiving side makes anew.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

public class class_2319<T extends ArgumentType<?>> implements class_2314<T> {
    private final Supplier<T> supplier;

    public class_2319(Supplier<T> supplier) {
        this.supplier = supplier;
    }
}

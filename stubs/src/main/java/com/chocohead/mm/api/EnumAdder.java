// Stand-in for Fabric-ASM's EnumAdder: collects constants for one enum and adds them on build().
package com.chocohead.mm.api;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class EnumAdder {
    private final String type;
    private final String[] parameterTypes;
    private final Map<String, Supplier<Object[]>> additions = new LinkedHashMap<>();

    EnumAdder(String type, String... parameterTypes) {
        this.type = type.replace('/', '.');
        this.parameterTypes = parameterTypes;
    }

    public EnumAdder addEnum(String name, Supplier<Object[]> parameterFactory) {
        this.additions.put(name, parameterFactory);
        return this;
    }

    public void build() {
        try {
            ClassLoader loader = EnumAdder.class.getClassLoader();
            Class<?> enumClass = Class.forName(this.type, true, loader);
            List<Class<?>> types = new ArrayList<>(Arrays.asList(String.class, int.class));
            for (String descriptor : this.parameterTypes) {
                types.add(Class.forName(descriptor.substring(1, descriptor.length() - 1).replace('/', '.'), false, loader));
            }
            Constructor<?> constructor = enumClass.getDeclaredConstructor(types.toArray(new Class<?>[0]));
            constructor.setAccessible(true);
            MethodHandle handle = MethodHandles.lookup().unreflectConstructor(constructor);
            Field valuesField = enumClass.getDeclaredField("$VALUES");
            valuesField.setAccessible(true);
            Object[] values = (Object[]) valuesField.get(null);
            for (Map.Entry<String, Supplier<Object[]>> addition : this.additions.entrySet()) {
                List<Object> args = new ArrayList<>(Arrays.asList(addition.getKey(), values.length));
                args.addAll(Arrays.asList(addition.getValue().get()));
                Enum<?> constant = (Enum<?>) handle.invokeWithArguments(args);
                values = Arrays.copyOf(values, values.length + 1);
                values[values.length - 1] = constant;
                // The constant is also kept with ClassTinkerers because the JDK caches each enum
                // class's constants on first lookup, so Enum.valueOf can miss a constant swapped
                // in later; with Fabric-ASM the constant is written into the class before it
                // loads.
                ClassTinkerers.add(enumClass, constant);
            }
            setStatic(valuesField, values);
        } catch (Throwable e) {
            throw new RuntimeException("Failed to add constants to " + this.type, e);
        }
    }

    // $VALUES is static final, which only sun.misc.Unsafe may change; it is reached by reflection.
    private static void setStatic(Field field, Object value) throws ReflectiveOperationException {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
        long offset = (Long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
        unsafeClass.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
    }
}

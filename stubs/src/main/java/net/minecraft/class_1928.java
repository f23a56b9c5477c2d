// Stand-in for Minecraft 1.16.1's GameRules (class_1928): the rules the mod sets, each holding its value.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    private static final Map<class_4313<?>, Supplier<? extends class_4315<?>>> RULE_TYPES = new LinkedHashMap<>();
    public static final class_4313<class_4310> field_19387 = registerBoolean("doFireTick", true);
    public static final class_4313<class_4310> field_19392 = registerBoolean("doTileDrops", true);
    public static final class_4313<class_4310> field_19393 = registerBoolean("doEntityDrops", true);
    public static final class_4313<class_4310> field_19396 = registerBoolean("doDaylightCycle", true);
    public static final class_4313<class_4312> field_19399 = register("randomTickSpeed", () -> new class_4312(3));
    public static final class_4313<class_4310> field_19402 = registerBoolean("spectatorsGenerateChunks", true);
    public static final class_4313<class_4310> field_19406 = registerBoolean("doWeatherCycle", true);
    public static final class_4313<class_4310> field_19409 = registerBoolean("announceAdvancements", true);

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public class_1928() {
        RULE_TYPES.forEach((key, type) -> this.rules.put(key, type.get()));
    }

    private static class_4313<class_4310> registerBoolean(String name, boolean defaultValue) {
        return register(name, () -> new class_4310(defaultValue));
    }

    private static <T extends class_4315<T>> class_4313<T> register(String name, Supplier<T> type) {
        class_4313<T> key = new class_4313<>(name);
        RULE_TYPES.put(key, type);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) this.rules.get(key);
    }

    public static final class class_4313<T extends class_4315<T>> {
        private final String name;

        public class_4313(String name) {
            this.name = name;
        }

        public String method_20771() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
        public abstract void method_20777(String value);
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        public class_4310(boolean value) {
            this.value = value;
        }

        public boolean method_20753() {
            return this.value;
        }

        public void method_20758(boolean value, MinecraftServer server) {
            // The server is ignored here; the game's boolean rule also passes it to the rule's
            // change callback.
            this.value = value;
        }

        @Override
        public void method_20777(String value) {
            this.value = Boolean.parseBoolean(value);
        }
    }

    public static class class_4312 extends class_4315<class_4312> {
        private int value;

        public class_4312(int value) {
            this.value = value;
        }

        public int method_20763() {
            return this.value;
        }

        @Override
        public void method_20777(String value) {
            this.value = class_3532.method_15343(value, 0);
        }
    }
}

// Stand-in for Minecraft 1.16.1's CompoundTag (class_2487): named values in a map.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10556(String key, boolean value) {
        this.values.put(key, value);
    }

    /**
     * Only a stored boolean reads true here, while the game's getBoolean treats any nonzero number
     * as true.
     */
    public boolean method_10577(String key) {
        return Boolean.TRUE.equals(this.values.get(key));
    }

    public void method_10582(String key, String value) {
        this.values.put(key, value);
    }

    /** (G) getString: "" when absent. */
    public String method_10558(String key) {
        Object value = this.values.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** (G) getLongArray: empty when absent. */
    public long[] method_10565(String key) {
        Object value = this.values.get(key);
        return value instanceof class_2501 ? ((class_2501) value).method_10615() : new long[0];
    }

    public void method_10569(String key, int value) {
        this.values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        Object previous = this.values.put(key, tag);
        return previous instanceof class_2520 ? (class_2520) previous : null;
    }

    public boolean method_10545(String key) {
        return this.values.containsKey(key);
    }

    public class_2487 method_10562(String key) {
        Object value = this.values.get(key);
        return value instanceof class_2487 ? (class_2487) value : new class_2487();
    }

    public class_2487 method_10543(class_2487 source) {
        // Overwrites a nested compound with a copy, while the game merges it into the compound
        // already there.
        source.values.forEach((key, value) -> this.values.put(key, value instanceof class_2487 ? ((class_2487) value).method_10553() : value));
        return this;
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        this.values.forEach((key, value) -> copy.values.put(key, value instanceof class_2487 ? ((class_2487) value).method_10553() : value));
        return copy;
    }
}

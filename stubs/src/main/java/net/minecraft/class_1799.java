// Stand-in for Minecraft 1.16.1's ItemStack (class_1799): an item, a count, its enchantments and its tag.
// (G) recalled name: method_7972 copy.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    /**
     * Enchantments are kept in this map, apart from the tag, whereas the game keeps them in the
     * tag's Enchantments list, so the tag here never shows them.
     */
    private final Map<class_1887, Integer> enchantments = new LinkedHashMap<>();
    private class_2487 tag;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1799 method_7972() {
        if (this.method_7960()) return field_8037;
        class_1799 copy = new class_1799(this.item, this.count);
        copy.enchantments.putAll(this.enchantments);
        if (this.tag != null) copy.tag = this.tag.method_10553();
        return copy;
    }

    public class_1792 method_7909() {
        return this.item;
    }

    public int method_7947() {
        return this.count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public boolean method_7960() {
        return this.item == null || this.count <= 0;
    }

    public void method_7978(class_1887 enchantment, int level) {
        this.enchantments.put(enchantment, level);
    }

    public boolean method_7942() {
        return !this.enchantments.isEmpty();
    }

    public class_2487 method_7948() {
        if (this.tag == null) this.tag = new class_2487();
        return this.tag;
    }

    public class_2487 method_7911(String key) {
        if (!this.method_7948().method_10545(key)) this.tag.method_10566(key, new class_2487());
        return this.tag.method_10562(key);
    }
}

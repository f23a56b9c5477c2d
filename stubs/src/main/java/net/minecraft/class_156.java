// Stand-in for Minecraft 1.16.1's Util (class_156): clock, translation keys, and an OS whose open() only logs.
package net.minecraft;

import java.io.File;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class class_156 {
    private static final Logger LOGGER = LogManager.getLogger();
    public static final UUID field_25140 = new UUID(0L, 0L);

    public static <T> T method_654(T object, Consumer<T> initializer) {
        initializer.accept(object);
        return object;
    }

    public static long method_658() {
        return System.nanoTime() / 1000000L;
    }

    public static String method_646(String type, class_2960 id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public static class_158 method_668() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) return class_158.field_1133;
        if (name.contains("mac")) return class_158.field_1137;
        // No Solaris case exists here, so such a system falls through to the last constant, where
        // the game reports Solaris.
        return name.contains("linux") || name.contains("unix") ? class_158.field_1135 : class_158.field_1132;
    }

    // Constants other than field_1133 (WINDOWS) are recalled names (G).
    public enum class_158 {
        field_1135, field_1133, field_1137, field_1132;

        public void method_670(String url) {
            LOGGER.info("Open URL (not opened in the stand-in): {}", url);
        }

        public void method_672(File file) {
            LOGGER.info("Open file (not opened in the stand-in): {}", file);
        }
    }
}

// Stand-in for Minecraft 1.16.1's VersionedChunkStorage (class_3977); the worker is public as the access widener makes it.
// The saved chunk tags stay in memory (method_17911 getNbt and method_17910 setTagAt are recalled names (G)).
package net.minecraft;

import com.mojang.datafixers.DataFixer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class class_3977 implements AutoCloseable {
    public final class_4698 field_21494;
    private final Map<class_1923, class_2487> saved = new HashMap<>();

    public class_3977(File file, DataFixer dataFixer, boolean dsync) {
        this.field_21494 = new class_4698(file, dsync, "chunk");
    }

    public class_2487 method_17911(class_1923 pos) {
        return this.saved.get(pos);
    }

    public void method_17910(class_1923 pos, class_2487 tag) {
        this.saved.put(pos, tag);
    }

    /**
     * Unlike the game's, closing leaves the worker open.
     */
    @Override
    public void close() {
    }
}

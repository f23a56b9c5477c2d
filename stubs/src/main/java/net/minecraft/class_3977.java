// Stand-in for Minecraft 1.16.1's VersionedChunkStorage (class_3977); the worker is public as the access widener makes it.
package net.minecraft;

import com.mojang.datafixers.DataFixer;

import java.io.File;

public class class_3977 implements AutoCloseable {
    public final class_4698 field_21494;

    public class_3977(File file, DataFixer dataFixer, boolean dsync) {
        this.field_21494 = new class_4698(file, dsync, "chunk");
    }

    @Override
    public void close() {
    }
}

// Stand-in for Minecraft 1.16.1's StorageIoWorker (class_4698): its task executor and region storage.
package net.minecraft;

import java.io.File;

public class class_4698 implements AutoCloseable {
    private final class_3846<class_3847.class_3907> field_24468 = new class_3846<>();
    private final class_2867 field_21499;

    public class_4698(File directory, boolean dsync, String name) {
        this.field_21499 = new class_2867(directory, dsync);
    }

    /**
     * Unlike the game's, this close leaves no pending writes to flush and no region files to
     * close.
     */
    @Override
    public void close() {
    }
}

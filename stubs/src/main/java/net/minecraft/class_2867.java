// Stand-in for Minecraft 1.16.1's RegionBasedStorage (class_2867): no region file is opened here.
package net.minecraft;

import java.io.File;
import java.io.IOException;

public final class class_2867 implements AutoCloseable {
    public class_2867(File directory, boolean dsync) {
    }

    @Override
    public void close() throws IOException {
    }
}

// Stand-in for Minecraft 1.16.1's SerializingRegionBasedStorage (class_4180); the worker is public as the access
// widener makes it.
package net.minecraft;

import java.io.File;

public class class_4180 {
    public final class_4698 field_21505;

    public class_4180(File directory, String name) {
        this.field_21505 = new class_4698(directory, true, name);
    }
}

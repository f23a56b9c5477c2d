// Stand-in for Minecraft 1.16.1's PointOfInterestStorage (class_4153): plain.
package net.minecraft;

import java.io.File;

public class class_4153 extends class_4180 {
    public class_4153(File directory) {
        super(directory, "poi");
    }
}

// Stand-in for Minecraft 1.16.1's SpectatorMenuCommandGroup (class_535): a page of spectator menu entries.
package net.minecraft;

import java.util.List;

public interface class_535 {
    List<class_537> method_2780();

    class_2561 method_2781();
}

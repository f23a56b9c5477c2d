// Stand-in for Minecraft 1.16.1's ResourcePackProvider (class_3285): hands the profiles it finds to the manager.
package net.minecraft;

import java.util.function.Consumer;

public interface class_3285 {
    void method_14453(Consumer<class_3288> consumer);
}

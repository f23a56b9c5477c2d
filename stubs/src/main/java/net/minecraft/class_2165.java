// Stand-in for Minecraft 1.16.1's CommandOutput (class_2165): where command feedback goes.
package net.minecraft;

import java.util.UUID;

public interface class_2165 {
    void method_9203(class_2561 message, UUID sender);
}

// Stand-in for Minecraft 1.16.1's ChatHud (class_338): keeps the messages, newest first.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        this.messages.add(0, message);
    }

    public void method_1808(boolean clearHistory) {
        this.messages.clear();
    }
}

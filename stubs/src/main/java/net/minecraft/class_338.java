// Stand-in for Minecraft 1.16.1's ChatHud (class_338): keeps the messages, newest first, each with the HUD tick it
// came at. Render draws the newest lines from the bottom up: 20 while the chat screen is open, otherwise 10 of
// those younger than 200 ticks, as in the game; a long line is not wrapped. (G) recalled name: method_1805 render.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 extends class_332 {
    private final class_310 client;
    private final List<class_2561> messages = new ArrayList<>();
    private final List<Integer> creationTicks = new ArrayList<>();

    public class_338(class_310 client) {
        this.client = client;
    }

    public void method_1805(class_4587 matrices, int ticks) {
        boolean focused = this.client.field_1755 instanceof class_408;
        int y = this.client.method_22683().method_4502() - 48;
        for (int i = 0; i < this.messages.size() && i < (focused ? 20 : 10); i++) {
            if (!focused && ticks - this.creationTicks.get(i) >= 200) continue;
            this.client.field_1772.method_27517(matrices, this.messages.get(i), 2.0F, (float) y, 16777215);
            y -= 9;
        }
    }

    public void method_1812(class_2561 message) {
        // Unbounded, unlike the game, which keeps only the newest 100 messages.
        this.messages.add(0, message);
        this.creationTicks.add(0, this.client.field_1705.method_1738());
    }

    public void method_1808(boolean clearHistory) {
        this.messages.clear();
        this.creationTicks.clear();
    }
}

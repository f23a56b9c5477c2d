// Stand-in for Minecraft 1.16.1's InGameHud (class_329): holds the chat; titles are not shown.
package net.minecraft;

import java.util.UUID;

public class class_329 extends class_332 {
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() {
        return this.chatHud;
    }

    public void method_1755(class_2556 type, class_2561 message, UUID sender) {
        this.chatHud.method_1812(message);
    }

    public void method_1747() {
    }

    public void method_1763(class_2561 title, class_2561 subtitle, int fadeInTicks, int remainTicks, int fadeOutTicks) {
    }
}

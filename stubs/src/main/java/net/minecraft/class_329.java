// Stand-in for Minecraft 1.16.1's InGameHud (class_329): holds the chat; titles are not shown. Its render draws
// nothing of the game's HUD (in a single-player world the game shows no player list). (G) recalled names:
// field_2035 client, field_2011 scaledWidth, method_1753 render.
package net.minecraft;

import java.util.UUID;

public class class_329 extends class_332 {
    private final class_338 chatHud = new class_338();
    private final class_310 field_2035;
    private int field_2011;

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    public void method_1753(class_4587 matrices, float tickDelta) {
        this.field_2011 = this.field_2035.method_22683().method_4486();
    }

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

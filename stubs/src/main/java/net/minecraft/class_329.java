// Stand-in for Minecraft 1.16.1's InGameHud (class_329): holds the chat and the current titles.
package net.minecraft;

public class class_329 {
    private final class_338 chatHud = new class_338();
    private class_2561 title;
    private class_2561 subtitle;

    public class_338 method_1743() {
        return this.chatHud;
    }

    public void method_1763(class_2561 title, class_2561 subtitle, int fadeInTicks, int remainTicks, int fadeOutTicks) {
        if (title == null && subtitle == null && fadeInTicks < 0 && remainTicks < 0 && fadeOutTicks < 0) {
            this.title = null;
            this.subtitle = null;
        } else {
            if (title != null) this.title = title;
            if (subtitle != null) this.subtitle = subtitle;
        }
    }
}

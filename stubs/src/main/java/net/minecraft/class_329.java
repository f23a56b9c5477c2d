// Stand-in for Minecraft 1.16.1's InGameHud (class_329): holds the chat and the titles. Its render draws the
// title and subtitle while they last, then the chat lines; nothing else of the game's HUD (in a single-player
// world the game shows no player list); before them, while the player is a spectator, the spectator HUD (its hotbar
// menu). Tick counts the HUD ticks and the title's remaining time.
// (G) recalled names: field_2035 client, field_2011 scaledWidth, field_2025 spectatorHud, method_1753 render,
// method_1742 tick, method_1738 getTicks, method_1739 getSpectatorHud.
package net.minecraft;

import java.util.UUID;

public class class_329 extends class_332 {
    private final class_338 chatHud;
    private final class_310 field_2035;
    private final class_365 field_2025;
    private int field_2011;
    private int ticks;
    private class_2561 title;
    private class_2561 subtitle;
    private int titleTotalTicks;
    private int titleFadeInTicks = 10;
    private int titleRemainTicks = 70;
    private int titleFadeOutTicks = 20;

    public class_329(class_310 client) {
        this.field_2035 = client;
        this.chatHud = new class_338(client);
        this.field_2025 = new class_365(client);
    }

    public void method_1753(class_4587 matrices, float tickDelta) {
        this.field_2011 = this.field_2035.method_22683().method_4486();
        int height = this.field_2035.method_22683().method_4502();
        if (this.field_2035.field_1724 != null && this.field_2035.field_1724.method_7325()) this.field_2025.method_1978(matrices, tickDelta);
        if (this.title != null && this.titleTotalTicks > 0) {
            class_327 textRenderer = this.field_2035.field_1772;
            // The game scales the title by 4 and the subtitle by 2 and fades them; these offsets
            // are half the scaled widths.
            textRenderer.method_27517(matrices, this.title, (float) (this.field_2011 / 2 - textRenderer.method_27525(this.title) * 2), height / 2.0F - 40, 16777215);
            if (this.subtitle != null) textRenderer.method_27517(matrices, this.subtitle, (float) (this.field_2011 / 2 - textRenderer.method_27525(this.subtitle)), height / 2.0F + 10, 16777215);
        }
        this.chatHud.method_1805(matrices, this.ticks);
    }

    public void method_1742() {
        if (this.titleTotalTicks > 0 && --this.titleTotalTicks <= 0) {
            this.title = null;
            this.subtitle = null;
        }
        ++this.ticks;
    }

    public int method_1738() {
        return this.ticks;
    }

    public class_365 method_1739() {
        return this.field_2025;
    }

    public class_338 method_1743() {
        return this.chatHud;
    }

    public void method_1755(class_2556 type, class_2561 message, UUID sender) {
        // Game-info messages also land in chat; the game shows them above the hotbar.
        this.chatHud.method_1812(message);
    }

    public void method_1747() {
    }

    public void method_1763(class_2561 title, class_2561 subtitle, int fadeInTicks, int remainTicks, int fadeOutTicks) {
        if (title == null && subtitle == null && fadeInTicks < 0 && remainTicks < 0 && fadeOutTicks < 0) {
            this.title = null;
            this.subtitle = null;
            this.titleTotalTicks = 0;
        } else if (title != null) {
            this.title = title;
            this.titleTotalTicks = this.titleFadeInTicks + this.titleRemainTicks + this.titleFadeOutTicks;
        } else if (subtitle != null) {
            this.subtitle = subtitle;
        } else {
            if (fadeInTicks >= 0) this.titleFadeInTicks = fadeInTicks;
            if (remainTicks >= 0) this.titleRemainTicks = remainTicks;
            if (fadeOutTicks >= 0) this.titleFadeOutTicks = fadeOutTicks;
            if (this.titleTotalTicks > 0) this.titleTotalTicks = this.titleFadeInTicks + this.titleRemainTicks + this.titleFadeOutTicks;
        }
    }
}

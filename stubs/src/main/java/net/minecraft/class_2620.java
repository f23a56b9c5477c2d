// Stand-in for Minecraft 1.16.1's BlockBreakingProgressS2CPacket (class_2620): which entity breaks which block, and how far.
package net.minecraft;

public class class_2620 implements class_2596<Object> {
    private final int entityId;
    private final class_2338 pos;
    private final int progress;

    public class_2620(int entityId, class_2338 pos, int progress) {
        this.entityId = entityId;
        this.pos = pos;
        this.progress = progress;
    }
}

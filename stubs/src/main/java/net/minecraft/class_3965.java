// Stand-in for Minecraft 1.16.1's BlockHitResult (class_3965): plain; a hit on a block side.
package net.minecraft;

public class class_3965 extends class_239 {
    /**
     * No getters, unlike the game's class.
     */
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    @Override
    public class_239.class_240 method_17783() {
        return class_239.class_240.field_1332;
    }
}

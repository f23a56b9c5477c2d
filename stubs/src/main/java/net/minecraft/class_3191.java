// Stand-in for Minecraft 1.16.1's BlockBreakingInfo (class_3191): plain; who breaks which block and the stage.
package net.minecraft;

public class class_3191 implements Comparable<class_3191> {
    private final int actorNetworkId;
    private final class_2338 field_13860;
    private int field_13858;

    public class_3191(int breakingEntityId, class_2338 pos) {
        this.actorNetworkId = breakingEntityId;
        this.field_13860 = pos;
    }

    public void method_13987(int stage) {
        this.field_13858 = Math.min(stage, 10);
    }

    @Override
    public int compareTo(class_3191 other) {
        return this.field_13858 != other.field_13858 ? Integer.compare(this.field_13858, other.field_13858) : Integer.compare(this.actorNetworkId, other.actorNetworkId);
    }
}

// Stand-in for Minecraft 1.16.1's MobEntity (class_1308): plain; a living entity whose AI can be turned off.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    class_1308() {
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public boolean method_5987() {
        return this.aiDisabled;
    }
}

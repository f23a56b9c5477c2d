// Stand-in for Minecraft 1.16.1's ProjectileEntity (class_1676): plain; a flying entity with an owner.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /**
     * A hit does nothing in the stand-in.
     */
    protected void method_7488(class_239 hitResult) {
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return this.owner;
    }
}

// Stand-in for Minecraft 1.16.1's Snooper (class_1276): never started, so never active.
package net.minecraft;

public class class_1276 {
    private boolean active;

    public boolean method_5483() {
        return this.active;
    }

    public void method_5487() {
        this.active = false;
    }
}

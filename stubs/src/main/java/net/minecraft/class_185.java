// Stand-in for Minecraft 1.16.1's AdvancementDisplay (class_185): whether a toast is shown.
package net.minecraft;

public class class_185 {
    private final boolean showToast;

    public class_185(boolean showToast) {
        this.showToast = showToast;
    }

    public boolean method_823() {
        return this.showToast;
    }
}

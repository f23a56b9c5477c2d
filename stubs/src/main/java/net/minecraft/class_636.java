// Stand-in for Minecraft 1.16.1's ClientPlayerInteractionManager (class_636): plain; no player actions are pending.
package net.minecraft;

public class class_636 {
    private void method_21705(class_638 world, class_2338 pos, class_2680 state, class_2846.class_2847 action, boolean approved) {
    }
}

// Stand-in for Minecraft 1.16.1's SpectatorHud (class_365): its widget texture only.
package net.minecraft;

public class class_365 {
    public static final class_2960 field_2199 = new class_2960("textures/gui/spectator_widgets.png");
}

// Stand-in for Minecraft 1.16.1's ClientPlayerEntity (class_746): the local player; keeps its permission level.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    private int permissionLevel;

    public class_746(GameProfile profile) {
        super(profile);
    }

    public void method_3147(int level) {
        this.permissionLevel = level;
    }
}

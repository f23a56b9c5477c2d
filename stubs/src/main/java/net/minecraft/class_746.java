// Stand-in for Minecraft 1.16.1's ClientPlayerEntity (class_746): the local player; keeps its permission level.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    private int permissionLevel;

    public class_746(GameProfile profile) {
        super(profile);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    public void method_3142(String message) {
        // No server connection: the message is not sent anywhere.
    }

    public void method_3147(int level) {
        this.permissionLevel = level;
    }
}

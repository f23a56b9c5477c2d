// Stand-in for Minecraft 1.16.1's OtherClientPlayerEntity (class_745): plain; another player as the client shows it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_742 {
    public class_745(class_638 world, GameProfile profile) {
        super(profile);
        this.field_6002 = world;
    }
}

// Stand-in for Minecraft 1.16.1's AbstractClientPlayerEntity (class_742): plain.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public class_742(GameProfile profile) {
        super(profile);
    }
}

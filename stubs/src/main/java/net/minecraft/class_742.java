// Stand-in for Minecraft 1.16.1's AbstractClientPlayerEntity (class_742): plain; whether it is a spectator, which the
// game reads from the player list entry's game mode, is read from the player of the same UUID on the integrated
// server (there is no connection). (G) recalled name: method_7325 isSpectator.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public class_742(GameProfile profile) {
        super(profile);
    }

    public boolean method_7325() {
        class_1132 server = class_310.method_1551().method_1576();
        class_3222 player = server == null ? null : server.method_3760().method_14602(this.method_5667());
        return player != null && player.field_13974.method_14257() == class_1934.field_9219;
    }
}

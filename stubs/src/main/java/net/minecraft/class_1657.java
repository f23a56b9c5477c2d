// Stand-in for Minecraft 1.16.1's PlayerEntity (class_1657): profile, inventory and experience level.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    public final class_1661 field_7514 = new class_1661(this);
    public int field_7520;
    private final GameProfile gameProfile;

    public class_1657(GameProfile profile) {
        this.gameProfile = profile;
        // A profile with a null id gives a null uuid here; the game instead derives an offline
        // uuid from the name.
        this.method_5826(profile.getId());
    }

    public class_1657(class_1937 world, class_2338 pos, GameProfile profile) {
        this(profile);
        this.field_6002 = world;
        this.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        super.method_5673(slot, stack);
    }

    /**
     * No one sneaks in the stand-in.
     */
    protected boolean method_21824() {
        return false;
    }

    public void method_7331() {
    }

    public GameProfile method_7334() {
        return this.gameProfile;
    }

    public void method_7336(class_1934 gameMode) {
    }
}

// Stand-in for Minecraft 1.16.1's PlayerSkinProvider (class_1071): nothing is downloaded. A profile's
// textures come from its "textures" property, which the stand-in session service never fills.
package net.minecraft;

import com.google.common.collect.ImmutableMap;
import com.google.common.hash.Hashing;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;

public class class_1071 {
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> method_4654(GameProfile profile) {
        return ImmutableMap.of();
    }

    public class_2960 method_4651(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type, class_1072 callback) {
        class_2960 id = new class_2960("skins/" + Hashing.sha1().hashUnencodedChars(texture.getUrl()));
        // Called at once here; the game may call it only after the skin is downloaded.
        if (callback != null) callback.method_4652(type, id, texture);
        return id;
    }

    public interface class_1072 {
        void method_4652(MinecraftProfileTexture.Type type, class_2960 id, MinecraftProfileTexture texture);
    }
}

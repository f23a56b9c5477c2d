// Stand-in for Minecraft 1.16.1's Session (class_320): the signed-in user (the launcher's offline user).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public class class_320 {
    private final String username;
    private final String uuid;
    private final String accessToken;
    /**
     * Kept as the given string in this stub, whereas the game's session parses it into an account
     * type.
     */
    private final String accountType;

    public class_320(String username, String uuid, String accessToken, String accountType) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
        this.accountType = accountType;
    }

    public String method_1673() {
        return this.uuid;
    }

    public GameProfile method_1677() {
        return new GameProfile(UUID.fromString(this.uuid.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")), this.username);
    }

    public String method_1676() {
        return this.username;
    }

    public String method_1674() {
        return this.accessToken;
    }
}

// Stand-in for Mojang authlib's session service. The sign-in service is not rebuilt: a join is only recorded
// and always succeeds, and profiles come back as given.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class YggdrasilMinecraftSessionService implements MinecraftSessionService {
    private static final Logger LOGGER = LogManager.getLogger();

    @Override
    public void joinServer(GameProfile profile, String authenticationToken, String serverId) {
        LOGGER.info("Session join recorded (not sent in the stand-in): {} on server id {}", profile, serverId);
    }

    @Override
    public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
        return profile;
    }
}

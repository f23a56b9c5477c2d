package com.pelbebex.client.auth;

import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.jetbrains.annotations.Nullable;

/**
 * Proves the session to the server the way a vanilla server login does: the client joins a random
 * server id at the session service, and the server checks with the session service that this
 * username has joined that id.
 */
public class ClientAuth {

    private final String uuid;
    private final String serverId;

    private ClientAuth(String uuid, String serverId) {
        this.uuid = uuid;
        this.serverId = serverId;
    }

    /**
     * Blocks on the session service, so it must run off the client thread. Returns null when the
     * session has no access token or UUID, or when the join is refused or fails.
     */
    @Nullable
    public static ClientAuth createClientAuth() {
        try {
            class_310 client = class_310.method_1551();
            class_320 session = client.method_1548();
            String accessToken = session.method_1674();
            String uuid = session.method_1673();
            // An offline or incomplete session cannot join, so no auth is produced.
            if (accessToken == null || accessToken.isEmpty() || uuid == null || uuid.isEmpty()) return null;

            // Each call picks a new random id, so every auth needs its own join and check.
            String serverId = UUIDUtils.toString(UUID.randomUUID());
            client.method_1495().joinServer(new GameProfile(UUIDUtils.fromString(uuid), session.method_1676()), accessToken, serverId);
            // The uuid is parsed and re-printed so the server gets UUIDUtils' form, whatever form
            // the session string had.
            return new ClientAuth(UUIDUtils.toString(UUIDUtils.fromString(uuid)), serverId);
        } catch (AuthenticationException e) {
            // A refused join only logs a warning. Any other failure prints its stack trace. Both
            // end in null.
            PelbeBexClient.LOGGER.warn("Session join failed: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The socket.io handshake auth object.
     */
    public Map<String, String> createMessageJson(String username, String worldVersion) {
        // The uuid and serverId must be the values that were joined, or the server's check fails.
        // Each call returns a new map.
        Map<String, String> map = Maps.newHashMap();
        map.put("username", username);
        map.put("uuid", this.uuid);
        map.put("serverId", this.serverId);
        map.put("version", worldVersion);
        return map;
    }
}

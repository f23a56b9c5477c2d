package com.pelbebex.client.info.player;

import com.google.gson.reflect.TypeToken;
import com.pelbebex.client.PelbeBexClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * The local player's linked accounts, keyed by type ("patreon", "discord", "twitch", ...). Socket
 * handlers change it off the client thread, so the map is concurrent.
 */
public class PlayerConnections {

    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    /**
     * json is an object of type to connection. Null entries are left out.
     */
    public static PlayerConnections of(String json) {
        PlayerConnections result = new PlayerConnections();
        // Gson returns null for an empty document, hence the check below.
        Map<String, Connection> parsed = PelbeBexClient.GSON.fromJson(json, new TypeToken<Map<String, Connection>>() {}.getType());
        // Going through setConnection drops null values, which a ConcurrentHashMap would reject
        // with a NullPointerException.
        if (parsed != null) parsed.forEach(result::setConnection);
        return result;
    }

    /**
     * Null when the type is not linked.
     */
    @Nullable
    public Connection getConnection(String type) {
        return connections.get(type);
    }

    /**
     * Null unlinks the type.
     */
    public void setConnection(String type, @Nullable Connection connection) {
        if (connection == null) {
            connections.remove(type);
        } else {
            connections.put(type, connection);
        }
    }

    /**
     * Only the visibility can change after creation; id and name are fixed.
     */
    public static class Connection {
        private final String id;
        private final String name;
        private boolean visible;

        public Connection(String id, String name, boolean visible) {
            this.id = id;
            this.name = name;
            this.visible = visible;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Whether the connection is shown on the public profile.
         */
        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}

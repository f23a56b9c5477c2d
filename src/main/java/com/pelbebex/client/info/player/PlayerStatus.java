package com.pelbebex.client.info.player;

/**
 * A match player's state on this client. It is not read from JSON.
 */
public enum PlayerStatus {
    ONLINE,
    LEAVE;

    public boolean isOnline() {
        return this != LEAVE;
    }
}

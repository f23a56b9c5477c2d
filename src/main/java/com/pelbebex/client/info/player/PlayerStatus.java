package com.pelbebex.client.info.player;

/**
 * A match player's state on this client. It is not read from JSON.
 */
public enum PlayerStatus {
    ONLINE,
    LEAVE,
    FORFEIT,
    COMPLETED;

    /**
     * Only a player who left counts as offline; forfeited and completed players are still online.
     */
    public boolean isOnline() {
        return this != LEAVE;
    }

    /**
     * Players out of the race (forfeited or left) are listed after the others, in the spectator
     * colour; a completed player still counts as a player.
     */
    public boolean isSpectate() {
        return this == FORFEIT || this == LEAVE;
    }
}

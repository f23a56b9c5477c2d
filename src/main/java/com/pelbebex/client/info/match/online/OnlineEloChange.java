/*
 * Holds one player's elo change: the UUID text kept as sent and the signed change.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

/**
 * One player's elo change from "m$end".
 */
public class OnlineEloChange {

    private final String uuid;
    private final int change;

    public OnlineEloChange(String uuid, int change) {
        this.uuid = uuid;
        this.change = change;
    }

    /**
     * Parsed on every call; malformed text throws IllegalArgumentException.
     */
    public UUID getUUID() {
        return UUIDUtils.fromString(uuid);
    }

    public int getChange() {
        return change;
    }
}

package com.pelbebex.client.info.match.server;

import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * One player's elo change in a match. The rate is the one before the change, and is null when the
 * player had none.
 */
public class EloChange {

    private final String uuid;
    private final int change;
    /**
     * Boxed so that having no rate can be told apart from a rate of 0.
     */
    @Nullable
    private final Integer eloRate;

    public EloChange(String uuid, int change, @Nullable Integer eloRate) {
        this.uuid = uuid;
        this.change = change;
        this.eloRate = eloRate;
    }

    /**
     * Parsed on each call; a malformed UUID throws IllegalArgumentException.
     */
    public UUID getUUID() {
        return UUIDUtils.fromString(uuid);
    }

    public int getChange() {
        return change;
    }

    @Nullable
    public Integer getEloRate() {
        return eloRate;
    }
}

package com.pelbebex.client.info.match;

/**
 * One player's completion in a finished match: the player's undashed UUID and the final time in
 * milliseconds.
 */
public class MatchCompletion {

    /**
     * The undashed form, which UUIDUtils.fromString also reads.
     */
    private final String uuid;
    private final long time;

    public MatchCompletion(String uuid, long time) {
        this.uuid = uuid;
        this.time = time;
    }
}

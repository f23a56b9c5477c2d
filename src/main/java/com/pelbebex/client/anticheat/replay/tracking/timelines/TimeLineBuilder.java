package com.pelbebex.client.anticheat.replay.tracking.timelines;

import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;

/**
 * Builds one timeline; each type's builder narrows build() to its own class.
 */
public interface TimeLineBuilder {

    /**
     * Fields left unset keep Java defaults such as zero or null.
     */
    TimeLine<?> build();
}

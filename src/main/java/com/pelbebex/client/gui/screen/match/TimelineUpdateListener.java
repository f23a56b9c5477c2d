package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.info.match.MatchTimeline;

/**
 * Screens that show timelines implement this to be told about each new one. It is called on the
 * client thread.
 */
public interface TimelineUpdateListener {

    void onAddNewTimeline(MatchTimeline timeline);

}

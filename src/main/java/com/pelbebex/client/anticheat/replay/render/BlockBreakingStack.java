package com.pelbebex.client.anticheat.replay.render;

/**
 * Implemented on WorldRenderer by a mixin: drops every block-breaking overlay, so none is left over
 * after a replay seeks or changes its target.
 */
public interface BlockBreakingStack {

    /**
     * Clears the overlays of every breaker at once, at any stage.
     */
    void ranked$clearAllBreakingInfo();
}

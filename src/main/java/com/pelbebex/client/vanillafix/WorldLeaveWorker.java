package com.pelbebex.client.vanillafix;

/**
 * Implemented by the client mixin: resets the client's world state after leaving a world, without
 * changing the screen.
 */
public interface WorldLeaveWorker {

    /**
     * Any screen change after leaving the world is left to the caller.
     */
    void ranked$resetWorldCache();

}

package com.pelbebex.client.vanillafix;

/**
 * Implemented by generation owners so they can be told to stop.
 */
public interface GenerationShutdownOwner {

    void ranked$shutdown();

}

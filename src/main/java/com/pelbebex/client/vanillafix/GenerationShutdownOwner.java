package com.pelbebex.client.vanillafix;

/**
 * Implemented by generation owners so they can be told to stop; nothing in these files calls it.
 */
public interface GenerationShutdownOwner {

    void ranked$shutdown();

}

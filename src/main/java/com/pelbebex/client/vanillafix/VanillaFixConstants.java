package com.pelbebex.client.vanillafix;

/**
 * Holds a flag shared between client and server player ticks for the ghost dimension workaround.
 */
public class VanillaFixConstants {
    // used by: ghost dimension
    public static boolean NEED_REFRESH_PLAYER = false;
}

// Stand-in for ServerSideRNG's RNGSession: the mod is absent here, so no session is ever made or running.
package me.voidxwalker.serversiderng;

public class RNGSession {
    public static RNGSession createRNGSessionOrNull() {
        return null;
    }

    public static boolean inSession() {
        return false;
    }
}

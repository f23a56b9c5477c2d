// Stand-in for ServerSideRNG's RNGInitializer: the mod is absent here, so none is created.
package me.voidxwalker.serversiderng;

import java.util.Optional;

public class RNGInitializer {
    public static Optional<RNGSession> createRNGInitializer() {
        return Optional.empty();
    }
}

// Stand-in for ServerSideRNG's main class: the mod is absent here, so there is no initializer.
package me.voidxwalker.serversiderng;

import java.util.Optional;

public class ServerSideRNG {
    public static Optional<RNGSession> getRNGInitializer() {
        return Optional.empty();
    }
}

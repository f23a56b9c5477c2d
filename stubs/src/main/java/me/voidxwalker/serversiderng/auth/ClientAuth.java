// Stand-in for ServerSideRNG's ClientAuth: the mod is absent here, so none is created.
package me.voidxwalker.serversiderng.auth;

import java.util.Optional;

public class ClientAuth {
    public static Optional<ClientAuth> createClientAuth() {
        return Optional.empty();
    }
}

/*
 * Lists the socket connection states. isError covers FAILED_AUTH, DISCONNECTED, ERROR and
 * OUTDATED, isLoading covers AUTHENTICATING and CONNECTING, and NONE and CONNECTED fall in
 * neither.
 */
package com.pelbebex.client.socket;

public enum SocketStatus {
    NONE,
    AUTHENTICATING,
    CONNECTING,
    FAILED_AUTH,
    DISCONNECTED,
    ERROR,
    CONNECTED,
    OUTDATED;

    public boolean isError() {
        return this == FAILED_AUTH
                || this == DISCONNECTED
                || this == ERROR
                || this == OUTDATED;
    }

    public boolean isLoading() {
        return this == AUTHENTICATING
                || this == CONNECTING;
    }
}

// Stand-in for DiscordIPC's IPCClient. No Discord client runs here, so connect() always fails with
// NoDiscordClientException and the client never becomes CONNECTED.
package com.jagrosh.discordipc;

import com.jagrosh.discordipc.entities.DiscordBuild;
import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;
import com.jagrosh.discordipc.exceptions.NoDiscordClientException;
import java.io.Closeable;

public final class IPCClient implements Closeable {
    private final long clientId;
    private IPCListener listener;
    private PipeStatus status = PipeStatus.UNINITIALIZED;

    public IPCClient(long clientId, boolean autoRegister, String applicationId) {
        this.clientId = clientId;
    }

    /**
     * The listener is never called in this stub, while DiscordIPC calls it, for example onReady.
     */
    public void setListener(IPCListener listener) {
        this.listener = listener;
    }

    public void connect(DiscordBuild... preferredOrder) throws NoDiscordClientException {
        this.status = PipeStatus.DISCONNECTED;
        throw new NoDiscordClientException();
    }

    public void subscribe(Event sub) {
        this.checkConnected();
    }

    public void sendRichPresence(RichPresence presence) {
        this.checkConnected();
    }

    public PipeStatus getStatus() {
        return this.status;
    }

    @Override
    public void close() {
        this.status = PipeStatus.CLOSED;
    }

    private void checkConnected() {
        if (this.status != PipeStatus.CONNECTED) throw new IllegalStateException("IPCClient (ID: " + this.clientId + ") is not connected!");
    }

    public enum Event {
        NULL, READY, ERROR, ACTIVITY_JOIN, ACTIVITY_SPECTATE, ACTIVITY_JOIN_REQUEST
    }
}

/*
 * Keeps one Socket.IO connection to the server, opened by connect and reused by later calls.
 * connect sets status to AUTHENTICATING, builds an auth map, creates the socket once, registers
 * lifecycle and game-message handlers, then sets CONNECTING and starts the connection. The hello
 * handler later moves status to CONNECTED, OUTDATED or ERROR. Handlers share client state through
 * PelbeBexClient statics and queue work that touches the game client with execute, while other
 * classes add listeners through on and send messages such as p$timeline through emit.
 */
package com.pelbebex.client.socket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.auth.ClientAuth;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.AchievementHud;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.ModUpdateScreen;
import com.pelbebex.client.info.BannerInfo;
import com.pelbebex.client.info.match.EventMode;
import com.pelbebex.client.info.match.online.MatchArgument;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerConnections;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.pelbebex.client.utils.SSLFixer;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.EngineIOException;

import java.net.URI;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.loader.api.Version;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_155;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_442;

public class SocketInstance {

    /**
     * Created lazily by getInstance; with the constructor private, this is the only instance
     * handed out.
     */
    private static SocketInstance instance = null;
    private Socket socket;
    /**
     * A local label set by connect and the handlers; isConnected reads it rather than asking the
     * socket.
     */
    private SocketStatus status = SocketStatus.NONE;


    public static SocketInstance getInstance() {
        if (instance == null) {
            instance = new SocketInstance();
        }
        return instance;
    }

    private SocketInstance() {
        this.socket = null;
    }

    public void connect() {
        // Returns early only when the socket exists and is connected. A socket that is still
        // connecting passes this check and goes through the steps again.
        if (socket != null && socket.connected()) return;

        setStatus(SocketStatus.AUTHENTICATING);

        ClientAuth auth = ClientAuth.createClientAuth();
        // Without credentials, status becomes FAILED_AUTH and no socket is created or started.
        if (auth == null) {
            setStatus(SocketStatus.FAILED_AUTH);
            return;
        }

        Map<String, String> authMap = auth.createMessageJson(class_310.method_1551().method_1548().method_1676(), String.valueOf(class_155.method_16673().getWorldVersion()));

        // The socket and its options are built once and reused on later calls, so only the authMap
        // from the call that created the socket reaches the server.
        if (this.socket == null) {
            // Uses websocket transport only, with at most 5 reconnection attempts 5000 ms apart
            // before reconnect_failed fires.
            IO.Options options = IO.Options.builder()
                    .setTransports(new String[]{ "websocket" })
                    .setAuth(authMap)
                    .setReconnectionAttempts(5)
                    .setReconnectionDelay(5000)
                    .build();

            options.callFactory = SSLFixer.OK_HTTP_CLIENT;
            options.webSocketFactory = SSLFixer.OK_HTTP_CLIENT;

            this.socket = IO.socket(URI.create(PelbeBexClient.getServerUrl("ws")), options);
        }

        // Handlers are added on every connect call, but on and onIO skip an event that already has
        // listeners. Repeated calls therefore do not stack duplicates, and the first registered
        // handler stays.
        onIO("reconnect", event -> {
            PelbeBexClient.LOGGER.info("reconnected: " + event.toString());
            setStatus(SocketStatus.CONNECTED);
        });

        on(Socket.EVENT_DISCONNECT, event -> {
            PelbeBexClient.LOGGER.info("disconnected: " + event.toString());
            setStatus(SocketStatus.DISCONNECTED);
        });

        on(Socket.EVENT_CONNECT_ERROR, event -> {
            PelbeBexClient.LOGGER.info("Connection Error: " + event.toString());
            Object error = event.next();
            // Any error that is not an EngineIOException marks auth as failed. Transport errors
            // leave status unchanged while reconnection retries.
            if (!(error instanceof EngineIOException)) setStatus(SocketStatus.FAILED_AUTH);

            if (error instanceof Throwable) {
                ((Throwable)error).printStackTrace();
            }
        });

        onIO("error", event -> {
            PelbeBexClient.LOGGER.info("Socket Error: " + event.toString());
        });

        onIO("reconnect_error", event -> {
            PelbeBexClient.LOGGER.info("Socket Reconnect Error: " + event.toString());
        });

        onIO("reconnect_failed", event -> {
            PelbeBexClient.LOGGER.info("Socket Failed: " + event.toString());
            // If the connection never got past AUTHENTICATING or CONNECTING, status ends as ERROR;
            // otherwise it ends as DISCONNECTED.
            setStatus(getStatus().isLoading() ? SocketStatus.ERROR : SocketStatus.DISCONNECTED);
            PelbeBexClient.resetOnlinePlay();
            PelbeBexClient.setCurrentQueue(null);

            class_310 client = class_310.method_1551();
            // Chat, sound and toast work is queued onto the client thread, and the toast is added
            // only when field_1724 is null.
            client.execute(() -> {
                ClientUtils.addMessage(new class_2588("projectelo.text.disconnected_server.normal").method_27695(class_124.field_1061, class_124.field_1067));
                ClientUtils.playSound(class_3417.field_14665, 0.7f, SpeedRunOption.getOption(EloOptions.DISCONNECT_SOUND_VOLUME));
                if (client.field_1724 == null) client.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.disconnected_server.normal")));
            });
        });

        on("hello", event -> {
            try {
                // The first payload is a JSON object read by key. v holds the server's version, b
                // is passed with v to ModUpdateScreen, and p, c, d and pe are parsed into the
                // PelbeBexClient statics.
                JsonObject init = new JsonParser().parse(event.getNextString()).getAsJsonObject();
                int versionCompare = Version.parse(init.get("v").getAsString()).compareTo(PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion());
                // A server version above the mod's, for example 1.3.0 against 1.2.0, gives a
                // positive compare and stops the session as OUTDATED; equal or lower versions
                // connect.
                if (versionCompare > 0) {
                    class_310.method_1551().execute(() -> {
                        getInstance().setStatus(SocketStatus.OUTDATED);
                        class_310.method_1551().method_1507(new ModUpdateScreen(init.get("b").getAsString(), init.get("v").getAsString(), new class_442()));
                    });
                } else {
                    getInstance().setStatus(SocketStatus.CONNECTED);
                    PelbeBexClient.LOCAL_PLAYER = OnlinePlayer.of(init.get("p").toString());
                    PelbeBexClient.PLAYER_CONNECTIONS = PlayerConnections.of(init.get("c").toString());
                    PelbeBexClient.MATCH_ARGUMENT = MatchArgument.of(init.get("d").toString());
                    PelbeBexClient.PLAYER_PERMISSION = PlayerPermission.of(init.get("pe").toString());
                    DiscordRPCUtils.start();
                }
                // Runs on both paths, so online play and the queue are reset whenever a hello
                // arrives.
                PelbeBexClient.resetOnlinePlay();
                PelbeBexClient.setCurrentQueue(null);
            } catch (Exception e) {
                e.printStackTrace();
                getInstance().setStatus(SocketStatus.ERROR);
                getInstance().close();
            }
        });

        on("p$refresh", event -> {
            // Reads two payloads in order: the BannerInfo JSON, then the EventMode JSON.
            PelbeBexClient.BANNER_INFO = PelbeBexClient.GSON.fromJson(event.getNextString(), BannerInfo.class);
            PelbeBexClient.CURRENT_EVENT = PelbeBexClient.GSON.fromJson(event.getNextString(), EventMode.class);
        });

        on("p$achieve", event -> {
            String achievementID = event.getNextString();
            // Unboxing to int throws NullPointerException on a null level; the wrapper in on
            // prints it, and the achievement is not queued.
            int level = event.getNextInteger();

            AchievementHud.addQueue(new PlayerAchievement(achievementID, ClientUtils.getUnixTime(), new String[]{}, level, null));
        });

        // Status turns CONNECTING only once every handler is in place, just before the connection
        // starts.
        this.status = SocketStatus.CONNECTING;
        this.socket.connect();
    }

    public void close() {
        // Status is not changed here; any status change comes from the disconnect handler.
        if (this.socket != null) this.socket.close();
    }

    public boolean isConnected() {
        return getStatus() == SocketStatus.CONNECTED;
    }

    /**
     * Registers nothing when the socket has not been created yet or the event already has a
     * listener, so callers must wait for connect, and only one handler per event name is kept.
     * Exceptions from the listener are printed rather than passed to the socket's thread.
     */
    public static void on(String event, Consumer<SocketEvent> listener) {
        SocketInstance inst = getInstance();
        if (inst.socket != null && !inst.socket.hasListeners(event)){
            inst.socket.on(event, args -> {
                try {
                    listener.accept(new SocketEvent(args));
                } catch (Throwable t){
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Wraps listeners the same way as on, but on the manager returned by socket.io(), which
     * carries the reconnect events. The socket must already exist, since it is dereferenced
     * without a null check.
     */
    public void onIO(String event, Consumer<SocketEvent> listener) {
        if (socket.io() != null && !socket.io().hasListeners(event)) {
            socket.io().on(event, args -> {
                try {
                    listener.accept(new SocketEvent(args));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Does nothing before the socket exists. It does not check status, so messages sent while
     * disconnected are still handed to the socket client.
     */
    public void emit(String event, Object... data) {
        if (this.socket != null) this.socket.emit(event, data);
    }

    public SocketStatus getStatus() {
        return status;
    }

    public void setStatus(SocketStatus status) {
        this.status = status;
    }
}

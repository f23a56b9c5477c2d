/*
 * Maintains a Discord Rich Presence connection through IPCClient. start connects and subscribes to
 * join events, records any failure in HAS_DISCORD_ERROR, and the listener clears CLIENT when the
 * pipe closes. isIntegrated gates every later update. Each presence update starts from
 * defaultBuilder, which shows the local Elo and session start time, and a caller-supplied function
 * can override its fields; updateRichPresenceByOnlineMatch uses this to advertise a private room's
 * party and join secret.
 */
package com.pelbebex.client.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jagrosh.discordipc.IPCClient;
import com.jagrosh.discordipc.IPCListener;
import com.jagrosh.discordipc.entities.Packet;
import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.User;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_310;

public class DiscordRPCUtils {

    /**
     * Set when start throws; it then blocks every update for the rest of the session.
     */
    private static boolean HAS_DISCORD_ERROR = false;

    private static IPCClient CLIENT = null;
    /**
     * Holds the time of the last accepted join request, used to ignore repeats within 5 seconds.
     */
    private static long LATEST_JOIN_TIME = 0;

    public static boolean hasDiscordError() {
        return HAS_DISCORD_ERROR;
    }

    public static boolean isIntegrated() {
        return CLIENT != null && CLIENT.getStatus() == PipeStatus.CONNECTED && !HAS_DISCORD_ERROR;
    }

    public static void close() {
        if (CLIENT != null) CLIENT.close();
    }

    /**
     * Any Throwable thrown during construction, connect or subscribe is caught and logged, and
     * marks the integration as broken.
     */
    public static void start() {
        try {

            // Discord application id (placeholder)
            CLIENT = new IPCClient(0L, false, "0");
            CLIENT.setListener(new IPCListener() {
                @Override
                public void onPacketSent(IPCClient ipcClient, Packet packet) {}
                @Override
                public void onPacketReceived(IPCClient ipcClient, Packet packet) {}
                @Override
                public void onActivityJoin(IPCClient ipcClient, String joinSecret) {
                    // Joins are debounced: a join accepted at 10,000 ms blocks the next one until
                    // after 15,000 ms. A join at 14,000 is ignored, while one at 15,001 opens the
                    // private-room queue.
                    if (System.currentTimeMillis() > (LATEST_JOIN_TIME + 5000)) {
                        MatchPrivateRoomScreen.makeQueue(class_310.method_1551(), RankedMainScreen.create(), joinSecret);
                        LATEST_JOIN_TIME = System.currentTimeMillis();
                    }
                }
                @Override
                public void onActivitySpectate(IPCClient ipcClient, String s) {}
                @Override
                public void onActivityJoinRequest(IPCClient ipcClient, String s, User user) {}
                @Override
                public void onReady(IPCClient ipcClient) {
                    // Pushes the default presence and passes true directly, bypassing the
                    // isIntegrated check.
                    updateRichPresence(builder -> builder, true);
                }
                @Override
                public void onClose(IPCClient ipcClient, JsonObject jsonObject) {
                    // Clearing CLIENT makes isIntegrated false and turns close() into a no-op.
                    CLIENT = null;
                }
                @Override
                public void onDisconnect(IPCClient ipcClient, Throwable throwable) {}
            });
            CLIENT.connect();

            CLIENT.subscribe(IPCClient.Event.ACTIVITY_JOIN);

            PelbeBexClient.LOGGER.info("Initialized Discord RPC");
        } catch (Throwable e) {
            e.printStackTrace();
            HAS_DISCORD_ERROR = true;
        }
    }

    public static void updateRichPresence(Function<RichPresence.Builder, RichPresence.Builder> function) {
        updateRichPresence(function, isIntegrated());
    }

    /**
     * Updates are sent only when integration is on and the Discord option is enabled. The function
     * always receives a fresh default builder.
     */
    public static void updateRichPresence(Function<RichPresence.Builder, RichPresence.Builder> function, boolean isIntegrated) {
        if (isIntegrated && SpeedRunOption.getOption(EloOptions.ENABLE_DISCORD_RPC)) {
            CLIENT.sendRichPresence(function.apply(defaultBuilder()).build());
        }
    }

    public static void updateRichPresenceByOnlineMatch(OnlineMatch onlineMatch) {
        updateRichPresence(builder -> {
            // Only a private match with a known host shows a party: the host UUID is the party id,
            // player count against maximum is the size, and the match code is the join secret.
            // Buttons are cleared in this case.
            if(onlineMatch.getType() == MatchType.PRIVATE && onlineMatch.getHost() != null) {
                builder
                        .setState("Waiting Players...")
                        .setParty(onlineMatch.getHost().getUUID().toString(), onlineMatch.getPlayers().size(), onlineMatch.getMaxPlayers(), 0)
                        .setButtons(null)
                        .setJoinSecret(onlineMatch.getCode());
            } else {
                builder.setState("Queuing Match...");
            }
            return builder;
        });
    }

    public static void disableRichPresence() {
        // Sending null clears the displayed presence.
        if (isIntegrated()) CLIENT.sendRichPresence(null);
    }

    public static void enableRichPresence() {
        if (isIntegrated()) CLIENT.sendRichPresence(defaultBuilder().build());
    }

    /**
     * Set when the class loads, so the elapsed time counts from then rather than from each match.
     */
    private static final long START_TIME = System.currentTimeMillis();
    private static RichPresence.Builder defaultBuilder() {

        JsonArray jsonArray = new JsonArray();
        JsonObject buttonObject = new JsonObject();
        buttonObject.addProperty("label", "Download");
        buttonObject.addProperty("url", "https://ranked.example/download");
        jsonArray.add(buttonObject);

        // With no local player the score defaults to 0; a rate of -1 is shown as "?".
        int score = Optional.ofNullable(PelbeBexClient.LOCAL_PLAYER).map(OnlinePlayer::getEloRate).orElse(0);

        RichPresence.Builder builder = new RichPresence.Builder();
        builder
                .setDetails("Current Elo: " + (score == -1 ? "?" : score))
                .setState("Waiting Match...")
                .setStartTimestamp(START_TIME)
                .setLargeImage("icon_x512", "MCSR Ranked")
                .setButtons(jsonArray);

        return builder;
    }

}

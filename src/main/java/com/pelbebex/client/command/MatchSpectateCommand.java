/*
 * Registers the matchspectate command, which opens one of three match screens while an online
 * match is playing. register admits the command only when the shared online match is present and
 * playing and the local player is a spectator. It then passes the parsed type string to execute,
 * which builds the screen from that match's timelines and its non-spectator players.
 * updatedGameModeValues uses the same playing test to decide whether three class_5290 values,
 * looked up by name, are offered.
 */
package com.pelbebex.client.command;

import com.chocohead.mm.api.ClassTinkerers;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.command.type.MatchSpectateArgumentType;
import com.pelbebex.client.gui.screen.match.MatchPlayersScreen;
import com.pelbebex.client.gui.screen.match.MatchSplitScreen;
import com.pelbebex.client.gui.screen.match.MatchTimelineScreen;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_5289;

import org.spongepowered.include.com.google.common.collect.Lists;

public class MatchSpectateCommand {
    public static List<class_5289.class_5290> updatedGameModeValues() {
        List<class_5289.class_5290> gameModes = Lists.newArrayList();

        for (class_5289.class_5290 value : class_5289.class_5290.values()) {
            // The playing test is repeated for each value. While it holds, every value is kept;
            // otherwise the three values looked up through ClassTinkerers are dropped. For
            // example, with no online match the Optional is empty, orElse gives false, and the
            // list lacks MATCH_TIMELINES, MATCH_SPLITS_COMPARE and MATCH_PLAYERS.
            if (PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus().isPlaying()).orElse(false)) {
                gameModes.add(value);

            } else if (value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_TIMELINES")
                    && value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_SPLITS_COMPARE")
                    && value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_PLAYERS")) {
                gameModes.add(value);
            }
        }
        return gameModes;
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires predicate combines two conditions: a present, playing online match and
        // LOCAL_PLAYER reporting isSpectator.
        dispatcher.register(class_2170.method_9247("matchspectate").requires(serverCommandSource ->
                        PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus().isPlaying()).orElse(false)
                                && PelbeBexClient.LOCAL_PLAYER.isSpectator())
                .then(class_2170.method_9244("type", new MatchSpectateArgumentType())
                        .executes(context -> execute(context.getSource(), context.getArgument("type", String.class)))));
    }

    private static int execute(class_2168 commandSource, String type) {
        // The unguarded get() relies on the requires predicate in register having found a playing
        // match.
        OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().get();
        List<MatchTimeline> timelines = onlineMatch.getTimelines();
        List<OnlinePlayer> players = onlineMatch.getPlayersExcludeSpectator();

        // Type strings are compared exactly, so only players, timelines and split_compare open a
        // screen.
        if (Objects.equals(type, "players")) {
            // A screen opens only when the source's method_9211 is a class_1132. Otherwise the
            // branch does nothing but still returns 1. The screen is set inside a task handed to
            // the client's execute rather than directly in the command callback.
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchPlayersScreen(null, timelines, players)));
            }
        } else if (Objects.equals(type, "timelines")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchTimelineScreen<>(null, timelines, players)));
            }
        } else if (Objects.equals(type, "split_compare")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchSplitScreen<>(null, timelines, players)));
            }

        } else {
            // An unrecognised type gets a message styled with class_124.field_1061 and a return of
            // 0, the only path that reports failure.
            commandSource.method_9226(new class_2585("Couldn't find argument").method_27692(class_124.field_1061), false);
            return 0;
        }
        return 1;
    }
}

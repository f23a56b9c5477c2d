package com.pelbebex.client.anticheat.replay.file;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.server.MatchResult;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A replay file (.rpd). The first line is the metadata as JSON; every further line is one
 * Base64-encoded batch, encrypted with the match's replay key, as OnlineMatch.updateReplay
 * receives it. The name is the file name without the extension.
 */
public class ReplayRecordFile {

    public static final String EXTENSION = ".rpd";

    private File file;
    private String name;
    private final Meta meta;

    /**
     * Reads only the metadata line. A file without valid metadata throws.
     */
    public ReplayRecordFile(File file) throws IOException {
        this.file = file;
        // Strips only a trailing extension, so "final.rpd" gives "final" and a file named "final"
        // keeps its whole name.
        this.name = file.getName().endsWith(EXTENSION) ? file.getName().substring(0, file.getName().length() - EXTENSION.length()) : file.getName();
        try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            String line = reader.readLine();
            // An empty file has no first line and gives null metadata, which is rejected below.
            // Gson's parse errors are runtime exceptions, which the catch turns into IOException.
            this.meta = line == null ? null : PelbeBexClient.GSON.fromJson(line, Meta.class);
        } catch (RuntimeException e) {
            throw new IOException("Invalid replay metadata: " + file, e);
        }
        // The list screen reads these on every frame, so a file lacking them is rejected here.
        if (this.meta == null || this.meta.players == null || this.meta.result == null) {
            throw new IOException("Invalid replay metadata: " + file);
        }
        this.meta.getMatchType();
    }

    public String getName() {
        return this.name;
    }

    /**
     * Renames the file in its folder. An invalid or taken name throws and changes nothing.
     */
    public void setName(String name) throws IOException {
        if (!ReplayManager.isValidReplayName(name)) throw new IOException("Invalid replay name: " + name);
        // The target stays in the same folder. Files.move without REPLACE_EXISTING throws if the
        // target exists, so a taken name fails before anything changes.
        File target = new File(this.file.getParentFile(), name + EXTENSION);
        Files.move(this.file.toPath(), target.toPath());
        // The fields change only after the move succeeded.
        this.file = target;
        this.name = name;
    }

    public File getFile() {
        return this.file;
    }

    public Meta getMeta() {
        return this.meta;
    }

    /**
     * The encrypted batch lines, in file order.
     */
    public List<String> readBatches() throws IOException {
        List<String> lines = Files.readAllLines(this.file.toPath(), StandardCharsets.UTF_8);
        // Drops the metadata line, which the constructor required to be present.
        lines.remove(0);
        // Blank lines, such as a trailing one, hold no batch.
        lines.removeIf(String::isEmpty);
        return lines;
    }

    /**
     * Read with Gson. The fields follow the server's replay JSON (/replay/<id> without its replay
     * lines): id, type, date in epoch seconds, the match's replay key, the seeds as
     * strings (as m$seed sends them), players, result and the match timelines.
     */
    public static class Meta {
        @Nullable private Integer id;
        private int type;
        private int date;
        private String key;
        private String overworldSeed, netherSeed;
        private List<BasePlayer> players;
        private MatchResult result;
        @Nullable private List<MatchTimeline> timelines;

        /**
         * Null for a replay that has no match on the server.
         */
        @Nullable
        public Integer getMatchID() {
            return this.id;
        }

        public MatchType getMatchType() {
            return MatchType.byID(this.type);
        }

        public Date getDate() {
            // Widened to long before scaling, so that 1700000000 seconds gives 1700000000000 ms
            // instead of an overflowed int.
            return new Date(this.date * 1000L);
        }

        public List<BasePlayer> getPlayers() {
            return this.players;
        }

        public MatchResult getResult() {
            return this.result;
        }

        public long getOverworldSeed() {
            return ClientUtils.getSeedFromString(this.overworldSeed);
        }

        public long getNetherSeed() {
            return ClientUtils.getSeedFromString(this.netherSeed);
        }

        /**
         * The match's replay key string, from which the batches' secret key is derived.
         */
        public String getReplayKey() {
            return this.key;
        }

        public List<MatchTimeline> getTimelines() {
            // Timelines may be absent from the JSON; they then read as an empty list.
            return this.timelines == null ? Collections.emptyList() : this.timelines;
        }
    }
}

/*
 * Holds the client-side state of one online match: its players, a PlayLog per player, the replay,
 * timelines, vote state and the final result. addPlayer and removePlayer keep the player list, the
 * replay's opponent list and the log map in step, so players should enter and leave only through
 * them. updateReplay buffers each incoming encoded chunk, flushes the buffer through
 * writeTempReplay once it grows past 8192 characters, and then decrypts the chunk and hands it to
 * the matching opponent tracker. reset starts a new round for the same players, cleanUp drops
 * players who went offline, and writeFile dumps a snapshot of the match as JSON on a background
 * thread.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2588;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

public class OnlineMatch {
    private final MatchType matchType;
    @Nullable private final String code;
    /**
     * Copy-on-write, so loops here and in callers can iterate while players are added or removed
     * without a ConcurrentModificationException.
     */
    private final List<OnlinePlayer> players = Lists.newCopyOnWriteArrayList();
    @Nullable private final OnlinePlayer host;
    private final int maxPlayers;
    private Replay replay;
    private MatchOption matchOption;
    private boolean chatDisabled = false;
    private boolean readyToStart = false;
    private boolean joinRequest = false;
    private MatchStatus status = MatchStatus.IDLE;
    /**
     * Encoded replay chunks waiting to be appended to the temp replay file, one per line, in the
     * order they arrived.
     */
    private StringBuilder replayData = new StringBuilder();
    /**
     * Tail of the chain of temp-file writes; it starts completed so the first write can run at
     * once.
     */
    private CompletableFuture<Void> tempReplayWrite = CompletableFuture.completedFuture(null);
    /**
     * System time recorded per match status; a status that was never recorded reads back as null.
     */
    private final Map<MatchStatus, Long> eachSystemTime = Maps.newConcurrentMap();

    /**
     * One log per player, created by addPlayer. getPlayLog returns null for a player that was
     * never added, and the update methods below dereference it, so callers must pass members of
     * this match.
     */
    private final Map<OnlinePlayer, PlayLog> playLogMap = Maps.newConcurrentMap();
    private final List<MatchTimeline> timelines = Lists.newCopyOnWriteArrayList();
    private long startTime = 0;
    /**
     * -1 means no vote type has been set, and getVoteType then works one out from the time and the
     * seed rules.
     */
    private int currentVoteType = -1;
    private boolean canSeedChange = true;
    private boolean clickedVote = false;
    private boolean blockBehaviors = false;
    private OnlineMatchResult matchResult = null;
    private LocalData localData = new LocalData();

    /**
     * Each player goes through addPlayer so the hide flag, replay opponent entry and PlayLog are
     * set up exactly as for players who join later.
     */
    public OnlineMatch(MatchType matchType, @Nullable String code, List<OnlinePlayer> players, @Nullable OnlinePlayer host, String replaySignedKey, int maxPlayers, MatchOption matchOption){
        this.matchType = matchType;
        this.code = code;
        this.host = host;
        this.replay = new Replay(replaySignedKey);
        this.maxPlayers = maxPlayers;
        this.matchOption = matchOption;
        for (OnlinePlayer player : players) addPlayer(player);
    }

    public MatchType getType() {
        return this.matchType;
    }

    @Nullable
    public String getCode() {
        return this.code;
    }

    public List<OnlinePlayer> getPlayers() {
        return this.players;
    }

    /**
     * Builds a new list on each call, so the result is a snapshot that later joins and leaves do
     * not change.
     */
    public List<OnlinePlayer> getPlayersExcludeSpectator(){
        List<OnlinePlayer> nonSpectators = Lists.newArrayList();
        for (OnlinePlayer player : getPlayers()) if (!player.isSpectator()) nonSpectators.add(player);
        return nonSpectators;
    }

    public void addPlayer(OnlinePlayer player){
        this.players.add(player);
        // Spectators are not tracked as replay opponents.
        if (!player.isSpectator()) this.getReplay().addOpponentPlayer(player);
        // In ranked matches every player except the local one is hidden when they are anonymous or
        // the option to hide opponent profiles is on.
        if (this.getType() == MatchType.RANKED && ((player.isAnonymous() || SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_PROFILE)) && !player.isMe())) player.setHide(true);
        // put replaces any log already stored for an equal player, so a player who is added again
        // starts with an empty log.
        this.playLogMap.put(player, new PlayLog());
    }

    public void removePlayer(OnlinePlayer player){
        this.players.remove(player);
        // Called for spectators too, although they were never added as opponents.
        this.getReplay().removeOpponentPlayer(player);
        this.playLogMap.remove(player);
    }

    @Nullable
    public OnlinePlayer getHost() {
        return this.host;
    }

    public Replay getReplay() {
        return replay;
    }

    public boolean canSeedChange(){
        return this.canSeedChange;
    }

    public void setCanSeedChange(boolean canSeedChange){
        this.canSeedChange = canSeedChange;
    }

    public int getMaxPlayers() {
        return this.maxPlayers;
    }

    public void setOption(MatchOption matchOption) {
        this.matchOption = matchOption;
    }

    public MatchOption getOption() {
        return this.matchOption;
    }

    public MatchStatus getStatus() {
        return this.status;
    }

    public void setStatus(MatchStatus status) {
        this.status = status;
    }

    public boolean isChatDisabled() {
        return this.chatDisabled;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }

    public boolean isJoinRequest(){
        return this.joinRequest;
    }

    public void setJoinRequest(boolean joinRequest){
        this.joinRequest = joinRequest;
    }

    public long getStartTime(){
        return this.startTime;
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    public boolean isReadyToStart(){
        return this.readyToStart;
    }

    public void setReadyToStart(boolean readyToStart){
        this.readyToStart = readyToStart;
    }

    public Long getEachTime(MatchStatus status){
        return this.eachSystemTime.getOrDefault(status, null);
    }

    public void setEachTime(MatchStatus status, long time){
        this.eachSystemTime.put(status, time);
    }

    public boolean isHost(OnlinePlayer player){
        // A null host gives false here, since the player is compared against it and not the other
        // way round.
        return player.equals(this.host);
    }

    public boolean isHost(){
        return isHost(PelbeBexClient.LOCAL_PLAYER);
    }

    /**
     * Picks the room name when one is set; otherwise the current event's name for event matches,
     * and the translated match type name in all other cases.
     */
    public class_2561 getDisplayName(){
        String name = getOption().getRoomName();
        if (name == null) {
            if (getType() == MatchType.EVENT && PelbeBexClient.CURRENT_EVENT != null) return class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getName());
            return new class_2588(getType().getKey());
        }
        return class_2561.method_30163(name);
    }

    public void updateWorldGenProgress(OnlinePlayer player, int value){
        getPlayLog(player).setWorldGenProgress(value);
    }

    public int getWorldGenProgress(OnlinePlayer player){
        return getPlayLog(player).getWorldGenProgress();
    }

    public List<Map.Entry<OnlinePlayer, PlayLog>> getWorldGeneratingPlayers(){
        List<Map.Entry<OnlinePlayer, PlayLog>> entries = Lists.newArrayList();
        // A player counts as still generating until their progress is exactly 100; the local
        // player is always left out.
        for (Map.Entry<OnlinePlayer, PlayLog> entry : this.playLogMap.entrySet()) if (entry.getValue().getWorldGenProgress() != 100 && !entry.getKey().isMe()) entries.add(entry);
        return entries;
    }

    public List<MatchTimeline> getTimelines(){
        return this.timelines;
    }

    public void addTimeline(MatchTimeline timeline){
        this.timelines.add(timeline);
    }

    public PlayLog getPlayLog(OnlinePlayer player){
        return this.playLogMap.get(player);
    }

    public void updateSplit(OnlinePlayer player, MatchSplit split, long time){
        getPlayLog(player).updateSplit(split, time);
    }

    public void updateInventory(OnlinePlayer player, String data){
        getPlayLog(player).updateInventory(data);
    }

    /**
     * Decodes first, so a chunk that is not valid Base64 throws before it is buffered. The chunk
     * is stored still encrypted, while the decrypted copy is routed to a tracker. Its first 16
     * bytes give the sender's UUID, and a chunk whose UUID has no tracker is buffered but
     * otherwise dropped.
     */
    public void updateReplay(String data) throws Exception {
        byte[] byteData = Base64.getDecoder().decode(data);
        this.replayData.append(data).append("\n");
        if (this.replayData.length() > 8192) this.writeTempReplay();
        ByteBuffer buffer = ReplayManager.decryptByteBuffer(getReplay().getSecretKey(), byteData);
        // Java evaluates arguments left to right, so the first long read is the most significant
        // half and the second the least significant half.
        UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
        getReplay().getOpponentPlayerTracker(uuid).ifPresent(tracker -> tracker.receiveOpponentTimeLine(buffer));
    }

    /**
     * The buffer is snapshotted and swapped for a new one right away, while the append runs in the
     * background after the previous one, so the chunks keep their order. Later data never joins
     * this write. The write is skipped when space is short, and an IO failure is only printed.
     */
    public CompletableFuture<Void> writeTempReplay(){
        String data = this.replayData.toString();
        CompletableFuture<Void> future = this.tempReplayWrite.thenRunAsync(() -> {
            if (ClientUtils.hasEnoughSpaceForReplay()) {
                try{
                    // The final true makes this an append, so successive flushes build up one file
                    // rather than overwrite it.
                    FileUtils.writeStringToFile(PelbeBexClient.TEMP_REPLAY_FILE, data, StandardCharsets.UTF_8, true);
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        });
        this.tempReplayWrite = future;
        this.replayData = new StringBuilder();
        return future;
    }

    /**
     * Returns -1 when no vote is offered: a non-host in a private match, three or more votes
     * already used, a forfeit, a set seed, or blocked behaviors. Otherwise a type set through
     * setVoteType wins. With none set, a non-host gets 1 once 4.5 minutes (270000 ms) have passed
     * since the start time; in any other case the result is 0 if the seed may still change, else
     * -1. For example, 300000 ms after the start a non-host gets 1, while the host gets 0 or -1.
     */
    public int getVoteType(){
        boolean notHost = this.getType() == MatchType.PRIVATE && !isHost();
        boolean limited = this.getLocalData().getVoteCount() >= 3;
        if (notHost || limited || getLocalData().hasForfeit() || getOption().isSetSeed()) return -1;
        if (shouldBlockBehaviors()) return -1;
        if (this.currentVoteType == -1) {
            long time = System.currentTimeMillis()-getStartTime();
            // Read as (elapsed >= 270000 and not host) ? 1 : (canSeedChange ? 0 : -1).
            return time >= 60000*4.5 && !isHost() ? 1 : this.canSeedChange() ? 0 : -1;
        }
        else return this.currentVoteType;
    }

    public void setVoteType(int currentVoteType){
        this.currentVoteType = currentVoteType;
    }

    public boolean isClickedVote(){
        return this.clickedVote;
    }

    public void setClickedVote(boolean clickedVote){
        this.clickedVote = clickedVote;
    }

    public boolean shouldBlockBehaviors(){
        return this.blockBehaviors;
    }

    public void setBlockBehaviors(boolean blockBehaviors){
        this.blockBehaviors = blockBehaviors;
    }

    public void setResult(OnlineMatchResult matchResult){
        this.matchResult = matchResult;
    }

    public OnlineMatchResult getResult(){
        return this.matchResult;
    }

    public LocalData getLocalData(){
        return this.localData;
    }

    /**
     * Clears per-round state but keeps the players, host, code, options, status, chat and join
     * flags and canSeedChange. Buffered replay text is discarded without being written, and the
     * replay is rebuilt from the previous one.
     */
    public void reset(){
        this.replayData = new StringBuilder();
        this.eachSystemTime.clear();
        this.timelines.clear();
        for (OnlinePlayer player : getPlayers()) {
            updateWorldGenProgress(player, 0);
            this.playLogMap.put(player, new PlayLog());
        }
        setReadyToStart(false);
        setBlockBehaviors(false);
        setClickedVote(false);
        setVoteType(-1);
        setResult(null);
        this.replay = new Replay(this.replay);
        this.localData = new LocalData();
        this.startTime = 0;
    }

    /**
     * Offline players are collected first and removed after the loop. Every player, including
     * those about to be removed, has their status set back to ONLINE.
     */
    public void cleanUp(){
        List<OnlinePlayer> offlinePlayers = Lists.newArrayList();
        for (OnlinePlayer player : getPlayers()){
            if (!player.getStatus().isOnline()) offlinePlayers.add(player);
            player.setStatus(PlayerStatus.ONLINE);
        }
        for (OnlinePlayer offlinePlayer : offlinePlayers) removePlayer(offlinePlayer);
    }

    /**
     * The JSON is built on the calling thread, so the file shows the match as it was at this call,
     * even if the match changes before the background write runs.
     */
    public void writeFile(){
        JsonObject matchJson = new JsonObject();
        matchJson.addProperty("matchType", this.getType().name());
        matchJson.addProperty("category", this.getOption().getCategory().getID());
        matchJson.addProperty("startTime", this.getStartTime());
        JsonArray playersJson = new JsonArray();
        List<JsonObject> completes = Lists.newArrayList();
        JsonArray completesJson = new JsonArray();
        JsonObject inventoryJson = new JsonObject();
        for (OnlinePlayer player : this.getPlayers()) {
            // Serialized with BasePlayer as the declared type given to Gson, not the runtime
            // OnlinePlayer type.
            playersJson.add(PelbeBexClient.GSON.toJsonTree(player, BasePlayer.class));
            // A completion of 0 means the player has not finished, so only finishers appear in
            // completes.
            if (getPlayLog(player).getCompletion() != 0){
              JsonObject finalTimeJson = new JsonObject();
              finalTimeJson.addProperty("player", player.getUUID().toString());
              finalTimeJson.addProperty("time", getPlayLog(player).getCompletion());
              completes.add(finalTimeJson);
            }
            JsonObject playerJson = new JsonObject();
            // Each item becomes a property named by the string the item registry lookup yields,
            // holding its count.
            for (Map.Entry<class_1792, Integer> entry : getPlayLog(player).getInventory().entrySet()) playerJson.addProperty(class_2378.field_11142.method_10221(entry.getKey()).method_12832(), entry.getValue());
            inventoryJson.add(player.getUUID().toString(), playerJson);
        }
        matchJson.add("players", playersJson);
        // Sorts finishers from fastest to slowest; times are read back as int.
        completes.sort(Comparator.comparingInt(o -> o.get("time").getAsInt()));
        for (JsonObject jsonObject : completes) completesJson.add(jsonObject);
        matchJson.add("completes", completesJson);
        matchJson.add("inventories", inventoryJson);
        JsonArray timelinesJson = new JsonArray();
        for (MatchTimeline timeline : this.getTimelines()) timelinesJson.add(PelbeBexClient.GSON.toJsonTree(timeline));
        matchJson.add("timelines", timelinesJson);
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            try {
                // Overwrites spectate_match.json instead of appending, and any failure is only
                // printed.
                FileUtils.writeStringToFile(PelbeBexClient.GLOBAL_PATH.resolve("spectate_match.json").toFile(), PelbeBexClient.GSON.toJson(matchJson), StandardCharsets.UTF_8);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }
}

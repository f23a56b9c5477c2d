/*
 * Records one player's progress in a match: the time of each split, the most recent split, item
 * counts, world generation progress, and the final rank and completion time. OnlineMatch keeps one
 * per player and updates it as data arrives. A new log starts at the STARTED split with every
 * counter at zero.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.Maps;
import com.pelbebex.client.info.match.MatchSplit;

import java.util.Map;

import net.minecraft.class_1792;

public class PlayLog {
    /**
     * One time per split; reporting a split again overwrites its earlier time.
     */
    private final Map<MatchSplit, Long> splits;
    private final Map<class_1792, Integer> inventory;
    /**
     * Whatever split was reported last, even one that comes earlier in the run than a previous
     * one.
     */
    private MatchSplit lastSplit;
    private int worldGenProgress, resultRank;
    /**
     * Stays 0 until setResult is called; OnlineMatch.writeFile treats 0 as not finished.
     */
    private long completion;

    public PlayLog(){
        this.splits = Maps.newConcurrentMap();
        this.inventory = Maps.newConcurrentMap();
        this.lastSplit = MatchSplit.STARTED;
        this.worldGenProgress = 0;
        this.resultRank = 0;
        this.completion = 0;
    }

    public int getWorldGenProgress(){
        return this.worldGenProgress;
    }

    public void setWorldGenProgress(int worldGenProgress){
        this.worldGenProgress = worldGenProgress;
    }

    public Map<MatchSplit, Long> getSplits(){
        return this.splits;
    }

    public void updateSplit(MatchSplit split, long time){
        getSplits().put(split, time);
        this.lastSplit = split;
    }

    public Map<class_1792, Integer> getInventory(){
        return this.inventory;
    }

    /**
     * Replaces the whole inventory, so items missing from the new data are removed, not kept from
     * before.
     */
    public void updateInventory(String data) {
        getInventory().clear();
        getInventory().putAll(InventoryParser.fromString(data));
    }

    public void setResult(int rank, long time){
        this.resultRank = rank;
        this.completion = time;
    }

    public int getResultRank(){
        return this.resultRank;
    }

    public long getCompletion(){
        return this.completion;
    }

    public MatchSplit getLastSplit(){
        return this.lastSplit;
    }
}

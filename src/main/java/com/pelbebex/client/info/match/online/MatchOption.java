package com.pelbebex.client.info.match.online;

import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.EasyBitFlag;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import org.jetbrains.annotations.Nullable;

/**
 * <p>
 * Match option to custom via MCSR Ranked platform online
 *
 */
public class MatchOption {

    @Nullable private String overworldSeed = null;
    @Nullable private String netherSeed = null;
    private final MatchFlag flag = new MatchFlag(0);
    private String category = RunCategories.ANY.getID();
    @Nullable private String command = null;
    @Nullable private String roomName = null;
    private int completions = 0;
    private final EasyBitFlag seedType = new EasyBitFlag(0);

    /**
     * Create an object with a room data
     *
     * @param socketEvent Room data
     */
    public MatchOption(SocketEvent socketEvent) {
        // Room data is read in fixed order: overworld seed, nether seed, flags, category, command,
        // room name, completions, seed type bits.
        this.overworldSeed = socketEvent.getNextString();
        this.netherSeed = socketEvent.getNextString();
        this.flag.setFlagValue(socketEvent.getNextInteger());
        this.category = socketEvent.getNextString();
        this.command = socketEvent.getNextString();
        this.roomName = socketEvent.getNextString();
        this.completions = socketEvent.getNextInteger();
        this.seedType.setFlagValue(socketEvent.getNextInteger());
    }

    /**
     * Create an empty {@link MatchOption}
     */
    public MatchOption() {}

    /**
     * Get overworld seed
     *
     * @return seed
     */
    @Nullable
    public String getOverworldSeed() {
        // Blank or whitespace-only seeds are treated as unset and reported as null.
        if (this.overworldSeed == null || this.overworldSeed.trim().isEmpty()) return null;
        return this.overworldSeed;
    }

    /**
     * Set overworld seed
     *
     * @param overworldSeed
     */
    public void setOverworldSeed(@Nullable String overworldSeed) {
        this.overworldSeed = overworldSeed;
    }

    /**
     * Get nether seed
     *
     * @return seed
     */
    @Nullable
    public String getNetherSeed() {
        if (this.netherSeed == null || this.netherSeed.trim().isEmpty()) return null;
        return this.netherSeed;
    }

    /**
     * Set nether seed
     *
     * @param netherSeed
     */
    public void setNetherSeed(@Nullable String netherSeed) {
        this.netherSeed = netherSeed;
    }

    /**
     * Get seed is set.
     *
     * @return is set.
     */
    public boolean isSetSeed() {
        // True when either seed is non-blank.
        return (getOverworldSeed() != null || getNetherSeed() != null);
    }

    /**
     * Get options flag
     *
     * @return container
     */
    public MatchFlag getFlag() {
        return flag;
    }

    /**
     * Get seed type
     *
     * @return container
     */
    public EasyBitFlag getSeedType() {
        return seedType;
    }

    /**
     * Get run category
     *
     * @return {@link RunCategory}
     */
    public RunCategory getCategory() {
        // An unknown category id falls back to ANY instead of the error category.
        RunCategory runCategory = RunCategory.getCategory(this.category);
        return runCategory == RunCategories.ERROR_CATEGORY ? RunCategories.ANY : runCategory;
    }

    /**
     * Set category
     *
     * @param category
     *
     * @see RunCategory
     */
    public void setCategory(RunCategory category) {
        this.category = category.getID();
    }

    /**
     * Get startup command
     *
     * @return command
     */
    @Nullable
    public String getCommand() {
        // Only the empty string counts as unset here; whitespace is kept, unlike the seed getters.
        if (this.command == null || this.command.isEmpty()) return null;
        return this.command;
    }

    /**
     * Set startup command
     *
     * @param command
     */
    public void setCommand(@Nullable String command) {
        this.command = command;
    }

    /**
     * Get match room's name
     *
     * @return room name
     */
    @Nullable
    public String getRoomName() {
        if (this.roomName == null || this.roomName.isEmpty()) return null;
        return this.roomName;
    }

    /**
     * Set match room's name
     *
     * @param roomName
     */
    public void setRoomName(@Nullable String roomName) {
        this.roomName = roomName;
    }

    /**
     * Get completion count
     *
     * @return count
     */
    public int getCompletions() {
        return completions;
    }

    /**
     * Set the completions count
     *
     * @param completions
     */
    public void setCompletions(int completions) {
        this.completions = completions;
    }
}

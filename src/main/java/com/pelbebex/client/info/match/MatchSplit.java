package com.pelbebex.client.info.match;

import com.pelbebex.client.info.player.BasePlayer;

import java.util.Collection;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_2588;

import org.jetbrains.annotations.Nullable;

/**
 * <p>
 * Match timeline splitting points
 *
 */
public enum MatchSplit {

    /**
     * Complete the match
     */
    COMPLETE_MATCH("projectelo.timeline.complete", 48, 48),
    /**
     * Forfeit the match
     */
    FORFEIT_MATCH("projectelo.timeline.forfeit", -1, -1),
    /**
     * Left the match
     */
    LEAVE_MATCH("projectelo.timeline.leave", -1, -1),
    /**
     * Entered the End.
     */
    ENTER_END("story.enter_the_end", 32, 48),
    /**
     * Followed an Eye of Ender.
     */
    EYE_SPY("story.follow_ender_eye", 16, 48),
    /**
     * Blind travel.
     */
    BLINDED("projectelo.timeline.blind_travel", 0, 48),
    /**
     * Entered the fortress in the nether.
     */
    ENTER_FORTRESS("nether.find_fortress", 48, 32),
    /**
     * Entered the bastion in the nether.
     */
    ENTER_BASTION("nether.find_bastion", 32, 32),
    /**
     * Entered the nether
     */
    ENTER_NETHER("story.enter_the_nether", 16, 32),
    /**
     * Reset the world in the match.
     */
    RESET_WORLD("projectelo.timeline.reset", -1, -1),
    /**
     * Just started the match (no any timelines).
     */
    STARTED("empty", 0, 32);

    // Timeline types match
    private final String type;

    // Texture offsets
    private final int u;
    private final int v;

    /**
     * U and V are texture offsets; -1 marks splits that carry no icon offset.
     */
    MatchSplit(String type, int u, int v) {
        this.type = type;
        this.u = u;
        this.v = v;
    }

    /**
     * Create a {@link MatchSplit} with a {@link MatchTimeline}
     *
     * @param timeline match timeline
     * @return match split
     */
    @Nullable
    public static MatchSplit fromTimeline(MatchTimeline timeline) {
        // Returns the first constant whose type equals the timeline type exactly, or null when
        // none matches.
        for (MatchSplit value : MatchSplit.values()) {
            if (Objects.equals(value.type, timeline.getType())) return value;
        }

        return null;
    }

    /**
     * Get current {@link MatchSplit} of a {@link BasePlayer} locally.
     *
     * @param timelineList match timelines
     * @param player       player
     * @return match split
     */
    public static MatchSplit getSplit(Collection<MatchTimeline> timelineList, BasePlayer player) {
        // With no timeline for this player, or none with a known type, the result stays STARTED.
        MatchSplit split = STARTED;
        // The last matching timeline in iteration order wins, so the collection must be ordered
        // oldest to newest for this to be the current split.
        for (MatchTimeline matchTimeline : timelineList) {
            // Timelines of other players in the same match are skipped.
            if (!matchTimeline.getUUID().equals(player.getUUID())) continue;
            MatchSplit newSplit = fromTimeline(matchTimeline);
            if (newSplit != null) split = newSplit;
        }
        return split;
    }

    /**
     * Read split text
     *
     * @return text
     */
    public class_2588 getText() {
        // The key is built from the constant name, so renaming a constant changes the lang key it
        // needs, for example "projectelo.player.status.enter_end".
        return new class_2588("projectelo.player.status." + this.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Get type id
     *
     * @return raw type id
     */
    public String getType() {
        return type;
    }

    /**
     * Get texture U offset
     * @return texture u offset
     */
    public int getU() {
        return u;
    }

    /**
     * Get texture V offset
     * @return texture v offset
     */
    public int getV() {
        return v;
    }
}

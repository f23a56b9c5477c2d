package com.pelbebex.client.info.match.online;

import com.pelbebex.client.utils.EasyBitFlag;

/**
 * <p>
 * Match option flags container
 *
 */
public class MatchFlag extends EasyBitFlag {

    public MatchFlag(int value) {
        super(value);
    }

    /**
     * Set an option flag
     *
     * @param type   option flag type
     * @param enable set enable?
     */
    public void setFlag(Type type, boolean enable) {
        // The bit index is the constant's ordinal, so FILTERED_SEED is bit 0 and IGT_MODE bit 1.
        this.updateValue(type.ordinal(), enable);
    }

    /**
     * Check an option flag is enable
     *
     * @param type option flag type
     * @return flag enable
     */
    public boolean isEnableFlag(Type type) {
        return this.includeValue(type.ordinal());
    }

    // Each constant's ordinal is its bit index, so the order must not change
    public enum Type {
        /**
         * Use seed-filtering
         */
        FILTERED_SEED,
        /**
         * Use in-game timer
         */
        IGT_MODE,
        /**
         * Show advancements
         */
        SHOW_ADVANCEMENT,
        /**
         * Show first advancements only
         */
        SHOW_FIRST_ADVANCEMENT_ONLY,
        /**
         * Reduce waiting time
         */
        REDUCE_WAITING_TIME,
        /**
         * Undocumented constants still occupy bit positions; inserting or removing any shifts
         * every later flag.
         */
        RESET_MESSAGE,
        STANDARDIZED_PERCH,
        IMMEDIATELY_DRAGON_PERCH,
        MODIFIED_PORTAL_BEHAVIORS,
        CLEAN_SPAWN,
        /**
         * Minecraft will hide debug screen (F3)
         */
        DISABLE_F3,
        /**
         * Minecraft will not let users copy the player's coordinates
         */
        DISABLE_COPY_LOCATION,
        ICARUS,
        HALF_HEART,
        HARDCORE,
        /**
         * No zombified piglins in bastion remnants
         */
        NO_ZOMPIG_IN_BASTION
    }
}

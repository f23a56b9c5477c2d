package com.pelbebex.client.info.match;

import java.util.Locale;

import net.minecraft.class_1074;

/**
 * <p>
 * Match type
 *
 */
public enum MatchType {
    /**
     * Casual match
     */
    CASUAL(1),
    /**
     * Ranked match
     */
    RANKED(2),
    /**
     * Private match
     */
    PRIVATE(3),
    /**
     * Event match
     */
    EVENT(4);

    // type id
    private final int id;

    MatchType(int id) {
        this.id = id;
    }

    /**
     * Find type by id
     *
     * @param id raw type id
     * @return MatchType
     */
    public static MatchType byID(int id) {
        // Ids are matched by linear search; an unknown id throws IllegalArgumentException rather
        // than returning null.
        for (MatchType value : MatchType.values()) {
            if (value.getID() == id) return value;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Get type id
     *
     * @return raw type id
     */
    public int getID() {
        return id;
    }

    /**
     * Get lang key of type
     *
     * @return lang key
     */
    public String getKey() {
        return "projectelo.text.matchtype." + this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Get translated type text
     *
     * @return description
     */
    public String getDescription() {
        // The description key is the type key plus ".description", for example
        // "projectelo.text.matchtype.ranked.description".
        return class_1074.method_4662(getKey() + ".description");
    }
}

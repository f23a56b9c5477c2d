/*
 * Immutable holder for five integers, two Elo differences (ranked and casual) and three decay
 * settings, built either directly or by parsing a JSON array string.
 */
package com.pelbebex.client.info.match.online;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * <p>
 * Ranked match arguments
 *
 */
public class MatchArgument {

    private final int rankedEloDifferent;
    private final int casualEloDifferent;
    private final int decayAmount;
    private final int decayDays;
    private final int decayRank;

    public MatchArgument(int rankedEloDifferent, int casualEloDifferent, int decayAmount, int decayDays, int decayRank) {
        this.rankedEloDifferent = rankedEloDifferent;
        this.casualEloDifferent = casualEloDifferent;
        this.decayAmount = decayAmount;
        this.decayDays = decayDays;
        this.decayRank = decayRank;
    }

    /**
     * Parse with argument string
     *
     * @param data JSON array string
     * @return match argument
     */
    public static MatchArgument of(String data) {
        // Needs a JSON array of at least five numbers in the constructor's order:
        // "[100,200,5,7,3]" gives rankedEloDifferent 100 and decayRank 3. Input that is not an
        // array, or that has fewer than five elements, throws; extra elements are ignored.
        JsonArray jsonArray = new JsonParser().parse(data).getAsJsonArray();

        return new MatchArgument(
                jsonArray.get(0).getAsInt(),
                jsonArray.get(1).getAsInt(),
                jsonArray.get(2).getAsInt(),
                jsonArray.get(3).getAsInt(),
                jsonArray.get(4).getAsInt()
        );
    }

    public int getRankedEloDifferent() {
        return this.rankedEloDifferent;
    }

    public int getCasualEloDifferent() {
        return this.casualEloDifferent;
    }

    public int getDecayAmount() {
        return this.decayAmount;
    }

    public int getDecayDays() {
        return this.decayDays;
    }

    public int getDecayRank() {
        return this.decayRank;
    }
}

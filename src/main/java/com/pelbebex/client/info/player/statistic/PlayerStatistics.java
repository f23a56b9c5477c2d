/*
 * Immutable holder for a player's statistics: nine categories, each an Element pairing a ranked
 * value with a casual value. The constructor takes all nine in a fixed order, and the getters hand
 * back the same Element objects it was given.
 */
package com.pelbebex.client.info.player.statistic;

public class PlayerStatistics {

    private final Element bestTime;

    private final Element highestWinStreak;

    private final Element currentWinStreak;

    private final Element playedMatches;

    private final Element playtime;

    private final Element forfeits;

    private final Element completions;

    private final Element wins;

    private final Element loses;

    /**
     * Both values are boxed Integers, so either may be null; unboxing a null one into an int
     * throws a NullPointerException.
     */
    public static class Element {
        private final Integer ranked;
        private final Integer casual;

        public Element(Integer ranked, Integer casual) {
            this.ranked = ranked;
            this.casual = casual;
        }

        public Integer getRanked() {
            return ranked;
        }

        public Integer getCasual() {
            return casual;
        }
    }

    /**
     * Argument order matters because all nine share one type: swapping, say, wins and loses still
     * compiles but stores each under the other's getter.
     */
    public PlayerStatistics(Element bestTime, Element highestWinStreak, Element currentWinStreak, Element playedMatches, Element playtime, Element forfeits, Element completions, Element wins, Element loses) {
        this.bestTime = bestTime;
        this.highestWinStreak = highestWinStreak;
        this.currentWinStreak = currentWinStreak;
        this.playedMatches = playedMatches;
        this.playtime = playtime;
        this.forfeits = forfeits;
        this.completions = completions;
        this.wins = wins;
        this.loses = loses;
    }

    public Element getBestTime() {
        return bestTime;
    }

    public Element getCompletions() {
        return completions;
    }

    public Element getCurrentWinStreak() {
        return currentWinStreak;
    }

    public Element getForfeits() {
        return forfeits;
    }

    public Element getHighestWinStreak() {
        return highestWinStreak;
    }

    public Element getLoses() {
        return loses;
    }

    public Element getPlayedMatches() {
        return playedMatches;
    }

    public Element getPlaytime() {
        return playtime;
    }

    public Element getWins() {
        return wins;
    }
}

/*
 * Stand-in for a Play Games leaderboard entry (the Play Games service is not part of this project).
 */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final String holder;
    private final long score;
    private final long rank;

    LeaderboardScore(String holder, long score, long rank) {
        this.holder = holder;
        this.score = score;
        this.rank = rank;
    }

    public String getScoreHolderDisplayName() {
        return holder;
    }

    public String getDisplayScore() {
        return String.valueOf(score);
    }

    public long getRank() {
        return rank;
    }
}

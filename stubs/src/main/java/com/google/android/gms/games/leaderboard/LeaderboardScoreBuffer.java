/*
 * Stand-in for the Play Games list of leaderboard entries (the Play Games service is not part of
 * this project). As with the real list, its entries are gone once it is released.
 */
package com.google.android.gms.games.leaderboard;

import java.util.Collections;
import java.util.List;

public class LeaderboardScoreBuffer {
    private List<LeaderboardScore> scores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public LeaderboardScore get(int position) {
        return scores.get(position);
    }

    public void release() {
        scores = Collections.emptyList();
    }
}

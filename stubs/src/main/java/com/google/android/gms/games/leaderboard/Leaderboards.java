/*
 * Stand-in for the Play Games leaderboards (the Play Games service is not part of this project).
 * It keeps the signed-in player's best score for each leaderboard id in memory.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    private static final String PLAYER = "Player";
    private final Map<String, Long> bestScores = new HashMap<>();

    public static class LoadScoresResult {
        private final LeaderboardScoreBuffer scores;

        LoadScoresResult(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        checkConnected(client);
        bestScores.merge(leaderboardId, score, Math::max);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        checkConnected(client);
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }

    /** Top scores, best first, ranked from 1; only the signed-in player plays here. */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection, int maxResults) {
        checkConnected(client);
        List<LeaderboardScore> scores = new ArrayList<>();
        Long best = bestScores.get(leaderboardId);
        if (best != null && maxResults > 0) scores.add(new LeaderboardScore(PLAYER, best, 1));
        return new PendingResult<>(new LoadScoresResult(new LeaderboardScoreBuffer(scores)));
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
    }
}

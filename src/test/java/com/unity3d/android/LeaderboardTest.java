/*
 * Exercises leaderboard calls on a launched app. Key 41 submits the intValue of its JSON argument
 * as a score. Key 38 signs in on the first call and opens the leaderboard screen for a result once
 * signed in. showLeaderboardScore logs the top scores between two separator lines. One test wraps
 * Games.Leaderboards to capture the loaded result and confirm its scores are released; another
 * checks that a second connect keeps the first API client.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brinovo.candycrackmania.free.App;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Play Games leaderboard: sign-in, score submission, the leaderboard screen and the top scores. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    /**
     * Score submission JSON for key 41; %d takes the score.
     */
    private static final String SUBMIT = "{\"ID\":\"41\",\"intValue\":%d}";
    /**
     * Separator logged before and after the top-score entries.
     */
    private static final String LINE = "=============================================>";
    private Activity activity;

    @Before
    public void startApp() {
        activity = App.start().get();
        ShadowLog.reset();
    }

    @Test
    public void scoresNeedSignInAndTheBestIsKept() {
        // Sent before sign-in; the empty dump below shows it was not recorded.
        CallMethod.UnityCall(41, String.format(SUBMIT, 57));
        // The first 38 only signs in, logging one line and starting no activity.
        CallMethod.UnityCall(38);
        assertEquals(Arrays.asList("GameHelper登录成功"), App.logs("GoogleIab"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        GoogleIab.showLeaderboardScore();
        assertEquals(Arrays.asList(LINE, LINE), App.logs("leaderboard"));

        // After sign-in, 57, 80 and 60 leave 80 as the best score, shown below at rank 1.
        for (int score : new int[] {57, 80, 60}) CallMethod.UnityCall(41, String.format(SUBMIT, score));
        // Without intValue the call logs a JSONException, found at index 4 of SDK_30.
        CallMethod.UnityCall(41, "{\"ID\":\"41\"}");
        assertTrue(App.logs("SDK_30").get(4).contains("JSONException"));
        ShadowLog.reset();
        List<Leaderboards.LoadScoresResult> loaded = new ArrayList<>();
        Leaderboards service = Games.Leaderboards;
        // Wraps the service so the real result is captured in loaded and returned as an already
        // completed PendingResult, letting the test inspect that same object after the dump.
        Games.Leaderboards = new Leaderboards() {
            @Override
            public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
                    int span, int leaderboardCollection, int maxResults) {
                service.loadTopScores(client, leaderboardId, span, leaderboardCollection, maxResults)
                        .setResultCallback(loaded::add);
                return new PendingResult<>(loaded.get(0));
            }
        };
        try {
            GoogleIab.showLeaderboardScore();
        } finally {
            // Restores the shared static service even if the dump throws, so later tests see the
            // original.
            Games.Leaderboards = service;
        }
        // One entry: player, score 80, rank 1.
        assertEquals(Arrays.asList(LINE, "Player---80---1", LINE), App.logs("leaderboard"));
        // A count of 0 after the dump shows the score buffer was released.
        assertEquals("the loaded scores are released", 0, loaded.get(0).getScores().getCount());

        CallMethod.UnityCall(38);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // Opened with request code 100 for the leaderboard ID held in resources.
        assertEquals(100, opened.requestCode);
        assertEquals(activity.getString(R.string.leaderboard_high_levels),
                opened.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void topScoresSignInFirst() {
        GoogleIab.showLeaderboardScore();
        assertEquals(Arrays.asList("showleaderboardScore"), App.logs("googleiab"));
        assertEquals(Arrays.asList("GameHelper登录成功"), App.logs("GoogleIab"));
        assertTrue(App.logs("leaderboard").isEmpty());
    }

    @Test
    public void theSecondApiClientConnectBuildsNoClient() throws Exception {
        // Nulls the private static client to force a fresh build on the next connect.
        Field field = GoogleIab.class.getDeclaredField("m_googleApiClient");
        field.setAccessible(true);
        field.set(null, null);
        GoogleIab.GoogleApiClientConnect();
        GoogleApiClient client = (GoogleApiClient) field.get(null);
        assertNotNull(client);
        assertTrue(client.isConnected());
        // A second connect keeps the existing client instead of building another.
        GoogleIab.GoogleApiClientConnect();
        assertSame(client, field.get(null));
    }
}

/*
 * Stand-in for the Play Games entry point (the Play Games service is not part of this project).
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static Leaderboards Leaderboards = new Leaderboards();
}

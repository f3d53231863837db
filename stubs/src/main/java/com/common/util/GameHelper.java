/*
 * Stand-in for the Play Games sign-in helper (the sign-in service is not part of this project).
 * It builds an API client with the Games API; a sign-in the user starts connects it and tells the
 * listener.
 */
package com.common.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
    public static final int CLIENT_GAMES = 1;
    private static final String TAG = "GameHelper";

    private final Activity activity;
    private final int clientsToUse;
    private boolean debugLog = false;
    private GoogleApiClient apiClient;
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
        this.clientsToUse = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this);
        if ((clientsToUse & CLIENT_GAMES) != 0) builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
        apiClient = builder.build();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void beginUserInitiatedSignIn() {
        if (debugLog) Log.d(TAG, "user-initiated sign-in");
        apiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        listener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }
}

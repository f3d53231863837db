/*
 * Stand-in for the Unity engine's player view (the engine and its renderer are not part of this
 * project). It is a plain view that logs what the engine would receive and keeps whether it is
 * paused or destroyed.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    private boolean paused = true;
    private boolean destroyed = false;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
        Log.i(TAG, "player created, command line: " + activity.getIntent().getStringExtra("unity"));
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // This only logs, unlike Unity, which delivers the message to the named game object's
        // method.
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }

    public void pause() {
        if (paused || destroyed) return;
        paused = true;
        Log.i(TAG, "pause");
    }

    public void resume() {
        if (!paused || destroyed) return;
        paused = false;
        Log.i(TAG, "resume");
    }

    public void destroy() {
        // This only marks the view destroyed, so later pause, resume and injectEvent do nothing.
        // Unity shuts the player down here.
        destroyed = true;
        Log.i(TAG, "destroy");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged orientation " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void newIntent(Intent intent) {
        Log.i(TAG, "newIntent " + intent);
    }

    public boolean injectEvent(InputEvent event) {
        if (destroyed) return false;
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}

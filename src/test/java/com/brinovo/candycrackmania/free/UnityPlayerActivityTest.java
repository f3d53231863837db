/*
 * Drives a launched UnityPlayerActivity through lifecycle, memory, configuration, focus, input and
 * intent callbacks. It checks from the UnityPlayer and SDKAgent tags which calls reached the
 * player and the SDK agent. ShadowLog.reset() after launch drops startup lines, so each list
 * compares only the calls under test. Two tests contrast pausing with the
 * unity.allow-resizable-window meta-data off and on. The flag is registered before App.start().
 */
package com.brinovo.candycrackmania.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Player upkeep: the activity's lifecycle, memory, configuration, focus and input reach the player. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Lines the player logged, in call order, for example "pause" then "resume".
     */
    private static List<String> player() {
        return App.logs("UnityPlayer");
    }

    /**
     * Replaces the activity's meta-data bundle in the shadow package manager with one holding only
     * the resizable-window flag, so any other meta-data is gone for that test.
     */
    private static void allowResizableWindows() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(),
                UnityPlayerActivity.class), PackageManager.GET_META_DATA);
        info.metaData = new Bundle();
        info.metaData.putBoolean("unity.allow-resizable-window", true);
        shadowOf(pm).addOrUpdateActivity(info);
    }

    @Test
    public void withoutResizableWindowsPauseAndResumeDriveThePlayerAndSdk() {
        ActivityController<? extends Activity> app = App.start();
        // Clears startup lines so the lists below match the lifecycle calls exactly.
        ShadowLog.reset();

        // With the flag off, pause reaches the player and stop adds nothing, giving one line.
        app.pause().stop();
        assertEquals(Collections.singletonList("pause"), player());
        assertTrue(App.logs("SDKAgent").contains("onPause"));

        // Start adds nothing; resume adds the second player line.
        app.start().resume();
        assertEquals(Arrays.asList("pause", "resume"), player());
        assertTrue(App.logs("SDKAgent").contains("onResume"));
    }

    @Test
    public void withResizableWindowsStopAndStartDriveThePlayer() throws Exception {
        allowResizableWindows();
        ActivityController<? extends Activity> app = App.start();
        // With the flag set, the launch's own resume is not passed to the SDK agent.
        assertFalse(App.logs("SDKAgent").contains("onResume"));
        ShadowLog.reset();

        // Here pause alone reaches neither the player nor the SDK agent; stop and start drive the
        // player instead.
        app.pause();
        assertEquals(Collections.emptyList(), player());
        assertEquals(Collections.emptyList(), App.logs("SDKAgent"));
        app.stop();
        assertEquals(Collections.singletonList("pause"), player());
        app.start();
        assertEquals(Arrays.asList("pause", "resume"), player());
        app.resume();
        // Outside multi-window mode, resume still leaves the SDK agent untouched.
        assertEquals(Collections.emptyList(), App.logs("SDKAgent"));

        app.pause();
        // Once in multi-window mode, the next resume is passed on, giving exactly one onResume
        // line.
        shadowOf(app.get()).setInMultiWindowMode(true);
        app.resume();
        assertEquals(Collections.singletonList("onResume"), App.logs("SDKAgent"));
    }

    @Test
    public void memoryConfigurationFocusAndInputReachThePlayer() {
        Activity activity = App.start().get();
        ShadowLog.reset();

        // onLowMemory and the RUNNING_CRITICAL trim each log lowMemory while RUNNING_LOW logs
        // nothing, so three calls give two lines.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(Arrays.asList("lowMemory", "lowMemory"), player());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        activity.onWindowFocusChanged(false);
        // ORIENTATION_LANDSCAPE is 2, the number that appears in the logged line.
        assertTrue(player().contains("configurationChanged orientation 2"));
        assertTrue(player().contains("windowFocusChanged false"));

        ShadowLog.reset();
        long now = SystemClock.uptimeMillis();
        // This constructor builds an ACTION_MULTIPLE event carrying the text "ab". With the down,
        // up, touch and generic-motion events that makes five injectEvent lines, and every
        // dispatch reports the event as handled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 2, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 2, 0)));
        assertEquals(5, player().stream().filter(line -> line.startsWith("injectEvent")).count());
    }

    @Test
    public void newIntentUnloadAndDestroy() {
        ActivityController<? extends Activity> app = App.start();
        Activity activity = app.get();

        // The new intent must replace getIntent() and be logged through its toString form.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("unity", "-level 3");
        app.newIntent(intent);
        assertEquals(intent, activity.getIntent());
        assertTrue(player().contains("newIntent " + intent));

        ((UnityPlayerActivity) activity).onUnityPlayerUnloaded();
        // Unloading the player moves the task to the back without finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        // A full teardown reaches the player, ends the billing connection and notifies the SDK
        // agent.
        app.pause().stop().destroy();
        assertTrue(player().contains("destroy"));
        assertTrue(App.logs("GoogleBillingUtil").contains("billing connection ended"));
        assertTrue(App.logs("SDKAgent").contains("onDestroy"));
    }
}

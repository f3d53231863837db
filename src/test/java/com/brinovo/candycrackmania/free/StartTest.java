/*
 * Boots the app once and checks, through per-tag log lines, that startup ran the application
 * class, the Unity player view, billing setup, ad loading, the SDK agent and the consent update.
 * The latest alert dialog is only logged, not asserted. Whether it appears depends on the default
 * locale's region.
 */
package com.brinovo.candycrackmania.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start, as the README runs it: the launcher activity under its application class. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheGameWithBridgeAdsAndSdk() {
        // setup() has run the whole launch lifecycle, so every startup line checked below is
        // already in the log.
        Activity activity = App.start().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(App.logs("sdk").contains("GameApplication OnCreate"));
        assertTrue(activity instanceof UnityPlayerActivity);
        // The content view's first child must be the player view itself, not a wrapper around it.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(activity, UnityPlayer.currentActivity);
        assertTrue(App.logs("SDK_30").contains("Callmetho init"));
        assertTrue(App.logs("GoogleIab").contains("GoogleIab init called"));
        assertTrue(App.logs("GoogleIAP").contains("onSetupSuccess"));
        assertTrue(App.logs("OnLoadAds").contains("OnLoadAds After"));
        assertTrue(App.logs("SDKAgent").contains("onCreate UnityPlayerActivity"));
        assertTrue(App.logs("ump").contains("onConsentInfoUpdateSuccess"));

        // getLatestAlertDialog() gives null when no dialog was shown, hence the null check before
        // reading its message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Log.i("StartTest", "dialog on screen: " + (dialog == null ? "none" : shadowOf(dialog).getMessage()));
    }
}

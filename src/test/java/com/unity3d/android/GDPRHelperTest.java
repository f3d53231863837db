/*
 * Checks the privacy notice shown after launch, which depends on the default locale's country.
 * Outside the EU/EEA the notice opens, and its positive and negative buttons each open a page in a
 * view intent while the notice stays up. Its neutral button closes it and stores acceptance in the
 * "data" preferences, so a later launch shows no new dialog. Inside the EU/EEA no notice is
 * created.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brinovo.candycrackmania.free.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

/** The privacy notice shown once consent info has arrived. */
@RunWith(RobolectricTestRunner.class)
public class GDPRHelperTest {
    /**
     * Clicks, runs posted work on the main looper, then returns the data URI of the activity that
     * was started, or null when none was.
     */
    private static String click(Activity activity, AlertDialog notice, int button) {
        notice.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        return opened == null ? null : opened.getDataString();
    }

    @Test
    public void outsideTheEuTheNoticeShowsUntilAccepted() {
        // The default locale sets the region; the US country code is outside the EU/EEA set.
        Locale.setDefault(Locale.US);
        ActivityController<? extends Activity> app = App.start();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Notice", ((TextView) shadowOf(notice).getCustomTitleView()).getText().toString());

        assertEquals("https://studio.example/termsofservice/", click(app.get(), notice, DialogInterface.BUTTON_POSITIVE));
        // Both link buttons leave the notice on screen.
        assertEquals("https://studio.example/privacypolicy", click(app.get(), notice, DialogInterface.BUTTON_NEGATIVE));
        assertTrue(notice.isShowing());
        assertNull(click(app.get(), notice, DialogInterface.BUTTON_NEUTRAL));
        assertFalse(notice.isShowing());
        // Mode 0 is MODE_PRIVATE; the flag records that the notice was accepted.
        assertTrue(app.get().getSharedPreferences("data", 0).getBoolean("isAcceptPrivacyPolicyKey", false));

        app.pause().stop().destroy();
        App.start();
        // The launch after acceptance creates no dialog, so the latest one is still the old
        // notice.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void insideTheEuTheNoticeIsNotShown() {
        Locale.setDefault(Locale.GERMANY);
        App.start();
        // With a German locale no dialog is created at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

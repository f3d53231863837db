/*
 * Calls the bridge's static UnityCall entry point with numeric keys, some with a JSON argument,
 * and checks the effects through log tags. Shown and hidden ads appear under SDKAgent, reports
 * under SDK_30 and replies to Unity through App.unityMessages(), while the exit dialog is read
 * through the dialog shadow. The fixed 400x800 dp mdpi screen makes the logged native ad geometry
 * predictable. Each test starts from a launched app and an empty log. The last test resets the
 * bridge's private init flag by reflection.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.brinovo.candycrackmania.free.App;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdsData;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.SDKAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The bridge's ad, availability, report and exit calls from Unity, on a 400x800 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class CallMethodTest {
    /**
     * The launched activity, renewed before each test.
     */
    private Activity activity;

    @Before
    public void startApp() {
        activity = App.start().get();
        ShadowLog.reset();
    }

    /**
     * Keeps only show and hide lines and cuts each at its first ';' so trailing detail drops out.
     * A matching line without ';' would make indexOf return -1 and substring throw.
     */
    private static List<String> adsShownOrHidden() {
        return App.logs("SDKAgent").stream()
                .filter(line -> line.startsWith("show ") || line.startsWith("hide "))
                .map(line -> line.substring(0, line.indexOf(';')))
                .collect(Collectors.toList());
    }

    /**
     * Clicks a button on the latest dialog, then idles the main looper so any work the click
     * posted runs before the assertions.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placementsReachTheSdkWithScreenSizes() {
        // Sixteen keys produce eighteen lines, so some keys log more than one show or hide.
        for (int key : new int[] {1, 2, 4, 5, 6, 7, 9, 11, 12, 14, 15, 16, 17, 18, 19, 42}) {
            CallMethod.UnityCall(key);
        }
        // Native sizes follow from the 400 dp width: a 360-wide view at x 20 leaves 20 on each
        // side (20+360+20=400). The y offset is 240 for the main placement and 56 for the others.
        assertEquals(Arrays.asList(
                "show interstitial home",
                "show native main 360x240 at 20,240", "show interstitial pause",
                "hide native",
                "show banner", "hide banner",
                "hide icon",
                "show more",
                "show interstitial pause",
                "show interstitial success",
                "show interstitial failed",
                "show native success 360x240 at 20,56", "show interstitial success",
                "show native pause 360x240 at 20,56", "show interstitial pause",
                "show native failed 360x240 at 20,56", "show interstitial failed",
                "hide interstitial"), adsShownOrHidden());
        // None of these calls send anything to Unity.
        assertEquals(Collections.emptyList(), App.unityMessages());
    }

    @Test
    public void rewardedVideoSendsThePageToUnity() throws Exception {
        // Four calls give three messages. Each carries ID and intValue 20 and names the page in
        // stringValue2, "main" unless the argument's stringValue gives another page such as
        // "levelup".
        CallMethod.UnityCall(3);
        CallMethod.UnityCall(3, "{\"stringValue\":\"levelup\"}");
        CallMethod.UnityCall(13);
        CallMethod.UnityCall(3, "{not json");
        assertEquals(Arrays.asList(
                "{\"ID\":20,\"intValue\":20,\"stringValue\":\"video\",\"stringValue2\":\"main\"}",
                "{\"ID\":20,\"intValue\":20,\"stringValue\":\"video\",\"stringValue2\":\"levelup\"}",
                "{\"ID\":20,\"intValue\":20,\"stringValue\":\"video\",\"stringValue2\":\"main\"}"),
                App.unityMessages());

        // Takes the SDK agent's private static ad listener by reflection so rewards can be fired
        // directly.
        Field field = SDKAgent.class.getDeclaredField("adListener");
        field.setAccessible(true);
        AdListener listener = (AdListener) field.get(null);
        // Neither reward callback sends a message; the count stays at the three from the calls
        // above.
        listener.onRewarded(new AdBase("net", "video"));
        listener.onRewarded(new AdsData("net", "interstitial", "main"));
        assertEquals(3, App.unityMessages().size());
    }

    @Test
    public void availabilityIsAnsweredToUnity() {
        // Each availability key replies with its own ID and an intValue; 25 answers 0 and the rest
        // answer 1.
        for (int key : new int[] {24, 25, 26, 27, 31, 32}) {
            CallMethod.UnityCall(key);
        }
        // A stringValue in the argument is echoed in the reply, while a JSON array argument yields
        // no reply, so eight calls give seven messages.
        CallMethod.UnityCall(26, "{\"stringValue\":\"shop\"}");
        CallMethod.UnityCall(26, "[]");
        assertEquals(Arrays.asList(
                "{\"ID\":24,\"intValue\":1}",
                "{\"ID\":25,\"intValue\":0}",
                "{\"ID\":26,\"intValue\":1}",
                "{\"ID\":27,\"intValue\":1}",
                "{\"ID\":31,\"intValue\":1}",
                "{\"ID\":32,\"intValue\":1}",
                "{\"ID\":26,\"stringValue\":\"shop\",\"intValue\":1}"), App.unityMessages());
    }

    @Test
    public void levelAndShopReportsAreLoggedAndMalformedOnesDoNotThrow() {
        // Level reports log a label with the intValue, for example "startLevel:7", and one of them
        // also passes level 7 to the SDK agent.
        CallMethod.UnityCall(23, "{\"intValue\":7}");
        CallMethod.UnityCall(28, "{\"intValue\":7}");
        CallMethod.UnityCall(29, "{\"intValue\":7}");
        CallMethod.UnityCall(30, "{\"intValue\":7}");
        // Shop and coin reports log their raw JSON; the coin report logs a fixed label line before
        // it.
        CallMethod.UnityCall(34, "{\"ID\":\"34\",\"number\":2,\"price\":50}");
        CallMethod.UnityCall(35, "{\"ID\":\"35\",\"number\":1,\"price\":100}");
        CallMethod.UnityCall(43, "{\"ID\":\"43\",\"coinCount\":525,\"productID\":\"coin525\",\"source\":1,\"payMoney\":4.99}");
        assertTrue(App.logs("SDKAgent").contains("level 7"));
        assertEquals(Arrays.asList("SetLevel:7", "startLevel:7", "failLevel:7", "finishLevel:7",
                "{\"ID\":\"34\",\"number\":2,\"price\":50}", "{\"ID\":\"35\",\"number\":1,\"price\":100}",
                "购买金币统计",
                "{\"ID\":\"43\",\"coinCount\":525,\"productID\":\"coin525\",\"source\":1,\"payMoney\":4.99}"),
                App.logs("SDK_30"));

        ShadowLog.reset();
        // An argument without the expected fields makes each of the seven keys log a JSONException
        // instead of throwing, and no level reaches the SDK agent.
        for (int key : new int[] {23, 28, 29, 30, 34, 35, 43}) {
            CallMethod.UnityCall(key, "{\"ID\":\"x\"}");
        }
        assertEquals(7, App.logs("SDK_30").stream().filter(line -> line.contains("JSONException")).count());
        assertFalse(App.logs("SDKAgent").stream().anyMatch(line -> line.startsWith("level")));
    }

    @Test
    public void exitDialogEndsTheGameOnlyOnExit() {
        // Back opens the exit dialog; its negative button dismisses it and the activity keeps
        // running.
        activity.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // The exit key opens the same dialog, and only its positive button finishes the activity.
        CallMethod.UnityCall(33);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeQueriesAreFalseBeforeInitAndTheSdksAnswerAfter() throws Exception {
        // Clears the bridge's private init flag so every query has to answer false.
        Field initialized = CallMethod.class.getDeclaredField("beInitlize");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        assertFalse(CallMethod.hasBanner("main") || CallMethod.hasNative("main") || CallMethod.hasInterstitial("pause")
                || CallMethod.hasInterstitialGift("gift") || CallMethod.hasVideo("main") || CallMethod.hasMore());

        // Starting the app again sets the flag; the ad queries then answer true while the offer
        // queries stay false.
        App.start();
        assertTrue(CallMethod.hasBanner("main") && CallMethod.hasNative("main") && CallMethod.hasInterstitial("pause")
                && CallMethod.hasInterstitialGift("gift") && CallMethod.hasVideo("main") && CallMethod.hasMore());
        assertFalse(CallMethod.hasOffer(1, true) || CallMethod.hasListOffer(1) || CallMethod.hasPopOffer(1, "shop"));
    }
}
